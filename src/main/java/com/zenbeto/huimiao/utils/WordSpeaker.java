/*
 * Plays a word's pronunciation from an mp3 under the assets folder uk/, reusing the single
 * MediaPlayer created in the constructor. prepareSpeaker loads the file and prepares it
 * asynchronously. The prepared listener then sets isPrepared and, if prepareSpeakerAndSpeak asked
 * for it, plays at once. A missing asset is retried once with a capitalised first letter. After
 * releaseSpeaker the player is null, so no other method can be used.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class WordSpeaker {
	private MediaPlayer mMediaPlayer;
	private Context mContext;
	private AssetFileDescriptor fileDescriptor;
	
	private boolean isPrepared = false;
	/**
	 * 1 between lookups; a failed lookup raises it to 2 for its one capitalised-name retry, after
	 * which it goes back to 1 for the next word.
	 */
	private int testResourceCount = 1;
	/**
	 * Set by prepareSpeakerAndSpeak and cleared after the listener speaks, so plain prepareSpeaker
	 * calls only load.
	 */
	private boolean ifPrepareCompleteSpeak = false;
	public WordSpeaker(Context context){
		mContext = context;
		initSpeaker();
	}
	
	private void initSpeaker(){
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				isPrepared = true;
				if (ifPrepareCompleteSpeak) {
					speak();
					ifPrepareCompleteSpeak = false;
				}
			}
		});
		
	}
	
	/**把单词首字母转为大写
	 * @param wordName
	 */
	public String upperCase(String wordName){
		String wordNameFirstLatter = wordName.substring(0, 1);
		wordName = wordNameFirstLatter.toUpperCase() + wordName.substring(1);
		
		return wordName;
	}

	public void prepareSpeaker(String wordName){
		// Spaces map to underscores, so "ice cream" looks up uk/ice_cream.mp3.
		wordName = wordName.replaceAll(" ", "_");
		isPrepared = false;
		try {
			fileDescriptor = mContext.getAssets().openFd("uk/"+wordName+".mp3");
			// setDataSource needs an idle player, and the same player is reused for every word.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
					fileDescriptor.getLength());
			// Returns before preparing finishes; speak does nothing until onPrepared sets
			// isPrepared.
			mMediaPlayer.prepareAsync();
		} catch (IOException e) {
			// 找不到小写文件名时，尝试首字母大写的文件名
		    testResourceCount ++ ;
		    // Trace: the first failure raises 1 to 2 and retries; a failed retry raises it to 3,
		    // skipping a further retry, and the outer call then restores 1.
		    if(testResourceCount==2)
		    {
		    	
		    	prepareSpeaker(upperCase(wordName));
		    	testResourceCount = 1;
		    }
		     
			e.printStackTrace();
			
		}
		finally{
			try {
				if (fileDescriptor!=null) {
					fileDescriptor.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void prepareSpeakerAndSpeak(String wordName){
		wordName = wordName.replaceAll(" ", "_");
		ifPrepareCompleteSpeak = true;
		prepareSpeaker(wordName);
	}
	
	public void speak(){
		if (isPrepared) {
			// A replay while sound is still playing rewinds to the start instead of calling start
			// again.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.seekTo(0);
			}
			else {
				mMediaPlayer.start();
			}
		}
		
	}
	public void releaseSpeaker(){
		if(mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
		}
		mMediaPlayer.release();
		mMediaPlayer = null;
	}

}
