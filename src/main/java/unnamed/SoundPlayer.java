/*
 * Plays sounds through the platform media API on top of PlayerBase, which holds the players by
 * index along with the playing index, loop count and volume. createPlayer picks a MIME type from a
 * sound's first byte, and realize and play prepare and start a player. stop and isPlaying act on
 * the player recorded in playingIndex, which is -1 when nothing is playing.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer extends PlayerBase
{
	SoundPlayer()
	{
		// Passing null lists the content types for all protocols. Finding "audio/x-wav" makes WAV
		// data use that type later.
		String[] contentTypes = Manager.getSupportedContentTypes(null);
		
		for (int i = 0; i < contentTypes.length; i++)
		{
			if (contentTypes[i].equals("audio/x-wav"))
			{
				wavSupported = true;
				break;
			}
		}
	}
	
	//Set the player volume.
	public final void setVolume(int volume)
	{
		super.setVolume(volume);
		Player player;
		// Does nothing more when no player is current. Otherwise the level just stored by the base
		// class is applied to that player at once.
		if (playingIndex == -1 || (player = (Player)getPlayer(playingIndex)) == null) {return;}
		((VolumeControl)player.getControl("VolumeControl")).setLevel(this.volume);
	}
	
	protected final Object createPlayer(byte[] data)
	{
		String mimeType;
		
		switch (data[0])
		{
			case 77: //MIDI
				mimeType = "audio/midi";
				break;
			case 82: //WAV
				mimeType = wavSupported ? "audio/x-wav" : "audio/wav";
				break;
			case 35: //AMR
				mimeType = "audio/amr";
				break;
			default:
				mimeType = null;
				break;
		}
		
		// An unrecognised first byte gives no player, and a creation failure also returns null.
		if (mimeType == null) {return null;}
		
		Player player = null;
		
		try
		{
			ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
			player = Manager.createPlayer(inputStream, mimeType);
			inputStream.close();
		}
		catch (Exception e) {}
		
		return player;
	}
	
	//Realizes the given player.
	public final void realize(int playerIndex)
	{
		super.realize(playerIndex);
		try {((Player)getPlayer(playerIndex)).realize();} catch (Exception e) {}
	}
	
	//Starts the given player from the beginning with the current loop count and volume.
	protected final void play(int playerIndex)
	{
		Player player;
		if ((player = (Player)getPlayer(playerIndex)) == null) {return;}
		try
		{
			player.setLoopCount(loopCount);
			player.setMediaTime(0);
		}
		catch (Exception e) {}
		// A separate try, so a failure to set the loop count or rewind still lets playback start.
		// playingIndex changes only if the start and the volume call both succeed.
		try
		{
			player.start();
			((VolumeControl)player.getControl("VolumeControl")).setLevel(getVolume());
			playingIndex = playerIndex;
		}
		catch (Exception e) {}
	}
	
	//Stops the given player and releases its resources.
	protected final void stop(int playerIndex)
	{
		Player player;
		if (playingIndex == -1 || (player = (Player)getPlayer(playerIndex)) == null) {return;}
		try
		{
			if (player.getState() == Player.STARTED) {player.stop();}
			// A stopped player drops back to PREFETCHED, so this releases its resources. On an
			// exception playingIndex is kept.
			if (player.getState() == Player.PREFETCHED) {player.deallocate();}
		}
		catch (Exception e) {return;}
		playingIndex = -1;
	}
	
	public final void vibrate(int length)
	{
		Display.getDisplay(CharMapper.midlet).vibrate(length);
	}
	
	//Returns true if audio is playing, false otherwise.
	protected final boolean isPlaying()
	{
		if (playingIndex == -1) {return false;}
		return ((Player)getPlayer(playingIndex)).getState() == Player.STARTED;
	}

}
