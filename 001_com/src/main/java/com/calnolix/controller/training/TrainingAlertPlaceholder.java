/*
 * Declares an empty public class with no fields or methods.
 */
package com.calnolix.controller.training;

public class TrainingAlertPlaceholder {
}
