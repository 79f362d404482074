/*
 * Holds where a music file can be read from: either an open file descriptor with the start offset
 * and length of its data, or a plain file path when there is no descriptor.
 */
package com.mellario.cac.maopao.common.asset;

import java.io.FileDescriptor;

public final class AssetDescriptor {
	private FileDescriptor descriptor;
	/**
	 * Boxed, so the no-argument constructor leaves offset and length null, which marks a
	 * descriptor that holds only a path.
	 */
	private Long startOffset;
	private Long length;
	private String path;

	public AssetDescriptor() {

	}

	public AssetDescriptor(FileDescriptor descriptor, long startOffset,
			long length) {
		this.descriptor = descriptor;
		this.startOffset = startOffset;
		this.length = length;
	}

	public final FileDescriptor getDescriptor() {
		return this.descriptor;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final Long getStartOffset() {
		return this.startOffset;
	}

	public final Long getLength() {
		return this.length;
	}

	public final String getPath() {
		return this.path;
	}
}
