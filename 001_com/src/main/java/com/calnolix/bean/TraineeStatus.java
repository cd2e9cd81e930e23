/*
 * Lists trainee states in order: graduated, normal, disabled.
 */
package com.calnolix.bean;

/**
 * 学员状态
 */
public enum TraineeStatus {
	已毕业, 正常, 禁用
}
