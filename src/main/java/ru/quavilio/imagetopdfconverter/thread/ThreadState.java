/*
 * Holds the shared data of an image-list load: the settings handler, the image lists, optional
 * text, and the listener that each runnable checks for null before it acts.
 */
package ru.quavilio.imagetopdfconverter.thread;

import java.util.ArrayList;

import app.adapter.PresenterCallback;

import settings.AppSettings;

import cache.ImageCache;

public final class ThreadState {
	public final AppSettings handler;
	public ArrayList images;
	public ArrayList newImages;
	public Listener listener;
	public String text;

	public ThreadState(ImageCache executor,
			AppSettings handler,
			PresenterCallback listener) {
		this.handler = handler;
		this.listener = listener;
	}

	public interface Listener {
	}
}
