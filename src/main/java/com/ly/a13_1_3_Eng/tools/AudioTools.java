/*
 * Plays music and sound effects from asset paths, keeping one prepared MediaPlayer per music path
 * and one SoundPool sample id per sound path in static maps shared by every caller. playMusic
 * records the current music path even while sound is off, so audioOnOff(true) can start it later
 * and audioOnOff(false) can pause it. A sound must be loaded with createSound before playSound
 * makes it heard, and destroySound and destroyMusic free what was loaded. Every method that reads
 * or changes the maps is synchronized on the class.
 */
package com.ly.a13_1_3_Eng.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.ly.a13_1_3_Eng.MainActivity;

import java.io.IOException;
import java.util.HashMap;

/**
 * Description:声音工具，按 assets 中的路径播放音乐与音效。DeviceConfig.AUDIO 为关时不出声。
 */
public class AudioTools {
	// 音量键每次调节的级数
	public static int AUDIO_AUDIO_STEP = 1;

	/**
	 * A player stays here, prepared and reused, until destroyMusic releases it.
	 */
	private static HashMap<String, MediaPlayer> m_hmMusic = new HashMap<String, MediaPlayer>();
	private static HashMap<String, Integer> m_hmSound = new HashMap<String, Integer>();
	/**
	 * Created by the first createSound call, with up to 8 streams playing at once.
	 */
	private static SoundPool m_oSoundPool = null;
	// 当前音乐，声音打开时恢复播放
	private static String m_sCurMusic = null;

	/**
	 * Paths are relative to the assets folder and need MainActivity.getInstance() to be set.
	 */
	private static AssetFileDescriptor openFd(String sPath) throws IOException {
		return MainActivity.getInstance().getAssets().openFd(sPath);
	}

	/** 按步长调节媒体音量 */
	public static void changeAudioVolume(int nStep) {
		AudioManager am = (AudioManager) MainActivity.getInstance().getSystemService(
				Context.AUDIO_SERVICE);
		int nVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC) + nStep;
		// Clamped to 0..max, so a step past either end stops there: at 15 of 15, a step of +1
		// gives 16, which becomes 15.
		nVolume = Math.max(0, Math.min(nVolume, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
		am.setStreamVolume(AudioManager.STREAM_MUSIC, nVolume, 0);
	}

	/** 声音开关：关时暂停音乐，开时恢复当前音乐 */
	public static void audioOnOff(boolean bOn) {
		// Set before resuming, because playMusic only starts a player while DeviceConfig.AUDIO is
		// true.
		DeviceConfig.AUDIO = bOn;
		if (m_sCurMusic == null) {
			return;
		}
		if (bOn) {
			playMusic(m_sCurMusic, true);
		} else {
			pauseMusic(m_sCurMusic);
		}
	}

	public static synchronized void createSound(String sPath) {
		if (m_oSoundPool == null) {
			m_oSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		// A path loaded before keeps its first sample id, so repeated calls load nothing.
		if (m_hmSound.containsKey(sPath)) {
			return;
		}
		try {
			AssetFileDescriptor fd = openFd(sPath);
			m_hmSound.put(sPath, m_oSoundPool.load(fd, 1));
			fd.close();
		} catch (IOException e) {
			// A missing asset surfaces as an unchecked exception that carries the path.
			throw new IllegalStateException("missing sound: " + sPath, e);
		}
	}

	public static synchronized void destroySound(String sPath) {
		Integer nId = m_hmSound.remove(sPath);
		if (nId != null) {
			m_oSoundPool.unload(nId);
		}
	}

	/** 播放音效，nLoop 为重复次数（-1 为循环） */
	public static synchronized void playSound(String sPath, int nLoop) {
		Integer nId = m_hmSound.get(sPath);
		// Paths that were never loaded, or were destroyed, play nothing.
		if (DeviceConfig.AUDIO && nId != null) {
			m_oSoundPool.play(nId, 1.0f, 1.0f, 1, nLoop, 1.0f);
		}
	}

	/** 播放音乐（没有则创建），声音关时只记下当前音乐 */
	public static synchronized void playMusic(String sPath, boolean bLoop) {
		// Recorded first, even when sound is off, so audioOnOff(true) knows which music to start.
		m_sCurMusic = sPath;
		MediaPlayer mp = m_hmMusic.get(sPath);
		if (mp == null) {
			mp = new MediaPlayer();
			try {
				AssetFileDescriptor fd = openFd(sPath);
				mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
				mp.prepare();
			} catch (IOException e) {
				// The failed player is released and never stored, so the next call tries again
				// from scratch.
				mp.release();
				throw new IllegalStateException("missing music: " + sPath, e);
			}
			m_hmMusic.put(sPath, mp);
		}
		mp.setLooping(bLoop);
		// A paused player resumes from where it stopped; one already playing is left alone.
		if (DeviceConfig.AUDIO && !mp.isPlaying()) {
			mp.start();
		}
	}

	public static synchronized void pauseMusic(String sPath) {
		MediaPlayer mp = m_hmMusic.get(sPath);
		if (mp != null && mp.isPlaying()) {
			mp.pause();
		}
	}

	public static synchronized void destroyMusic(String sPath) {
		MediaPlayer mp = m_hmMusic.remove(sPath);
		if (mp != null) {
			mp.release();
		}
		// Cleared so audioOnOff no longer restarts a music that was destroyed.
		if (sPath.equals(m_sCurMusic)) {
			m_sCurMusic = null;
		}
	}
}
