/*
 * Pairs a fixed SoundPool id and file name with a counter; the counter is a public AtomicInteger,
 * so other threads can update it without a lock.
 */
package com.mellario.cac.maopao.common.asset;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One queued play of a loaded sound: the SoundPool id, the file name, and how often the play
 * thread has taken it from the queue.
 */
public final class SoundItem {
	private final int id;
	private final String name;
	public AtomicInteger playCount = new AtomicInteger(0);

	public SoundItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public final int getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}
}
