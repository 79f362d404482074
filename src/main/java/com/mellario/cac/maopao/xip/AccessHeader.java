/*
 * Immutable holder of an XIP message header: a command id, a module id, a destination id and
 * flags, all set once in the constructor. It travels through Android Parcels by writing the four
 * values in a fixed order, which CREATOR reads back in the same order.
 */
package com.mellario.cac.maopao.xip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * XIP 消息头: the command id (the bean's {@code @FieldLayout} index) and the three values of
 * Response.addHeader. Parcelable, as it is handed to MsgCallbackStub.onPacket.
 */
public class AccessHeader implements Parcelable {
	private final int command;
	private final int moduleId;
	private final int destId;
	private final short flags;

	public AccessHeader(int command, int moduleId, int destId, short flags) {
		this.command = command;
		this.moduleId = moduleId;
		this.destId = destId;
		this.flags = flags;
	}

	public int getCommand() {
		return command;
	}

	public int getModuleId() {
		return moduleId;
	}

	public int getDestId() {
		return destId;
	}

	public short getFlags() {
		return flags;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(command);
		dest.writeInt(moduleId);
		dest.writeInt(destId);
		// The short flags go out as an int and are narrowed back in createFromParcel, so a value
		// such as 0x501 survives unchanged.
		dest.writeInt(this.flags);
	}

	public static final Parcelable.Creator<AccessHeader> CREATOR = new Parcelable.Creator<AccessHeader>() {
		@Override
		public AccessHeader createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the reads match the write order: command,
			// moduleId, destId, flags.
			return new AccessHeader(in.readInt(), in.readInt(), in.readInt(), (short) in.readInt());
		}

		@Override
		public AccessHeader[] newArray(int size) {
			return new AccessHeader[size];
		}
	};
}
