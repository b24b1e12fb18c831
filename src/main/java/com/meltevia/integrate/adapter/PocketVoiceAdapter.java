/*
 * Declares every voice call the SDK can hand to a plugin: sign-in, chat rooms, live speech,
 * recording and sending voice messages, audio downloads and playback. A plugin subclass overrides
 * only the calls its voice service supports; a call it leaves alone returns at once with no
 * effect.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.callback.VoiceCallback;

/**
 * Base of voice plugins; every call does nothing until overridden.
 */
public abstract class PocketVoiceAdapter {

	public void initVoice(Activity activity, VoiceCallback voiceCallback) {

	}

	public void login(String userId, String password, String token) {

	}

	public void logout() {

	}

	public void joinChatRoom(String roomId) {

	}

	public void leaveChatRoom(String roomId) {

	}

	public void startAudioSpeech(boolean translate) {

	}

	public void stopAudioSpeech() {

	}

	public void startRecordAudioMessage(String recvId, int chatType, String extraText, boolean recognizeText, boolean onlyRecognize) {

	}

	public void startRecordAudio(String recvId, int chatType) {

	}

	public void stopAndSendAudio(String extraText) {

	}

	public void stopAndSendAudioMessage() {

	}

	public void cancelRecordAudio() {

	}

	public void downloadAudioMessage(long msgId, String savePath) {

	}

	public void startPlayAudio(String path) {

	}

	public void stopPlayAudio() {

	}

	public void downloadFileByUrl(String url, String savePath) {

	}
}
