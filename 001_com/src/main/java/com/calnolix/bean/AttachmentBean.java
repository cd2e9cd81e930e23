package com.calnolix.bean;

import com.calnolix.entity.Attachment;

/**
 * Row of the attachment grid: an Attachment plus the content of its file. The grid's rows are
 * saved as Attachment entities, so this class extends the entity; the content is not stored in the
 * table but written to filePath/fileName.
 */
public class AttachmentBean extends Attachment {
	/**
	 * 附件文件内容
	 */
	private byte[] file;
	/**
	 * @return the file content
	 */
	public byte[] getFile() {
		return file;
	}
	/**
	 * @param file the file content to set
	 */
	public void setFile(byte[] file) {
		this.file = file;
	}
}
