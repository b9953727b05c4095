/*
 * Plays one raw sound resource through a rotating pool of four MediaPlayer instances, so repeated
 * plays can overlap instead of restarting a single player. play takes the player at turn, creates
 * it if missing or restarts it if it is still playing, then advances turn modulo four. Nothing
 * plays unless GraphicsConstants.playSound is set. stop rewinds and pauses the players that are
 * playing. release frees them all and nulls the slots, so a later play recreates them.
 */
package com.prilelix.framework;

import android.content.Context;
import android.media.MediaPlayer;

import com.prilelix.asudoku.GraphicsConstants;

public class Sound  implements MediaPlayer.OnCompletionListener
{
  private MediaPlayer []mpa  = null;
  private Context context    = null;
  private int resid          = 0;
  private int turn;
  private boolean loops;
  private final int numberOfPlayers = 4;

  public Sound(Context context, int resid, boolean loops) 
  {
     this.context = context;
     this.resid   = resid;
     this.loops   = loops;
     turn         = 0;
     mpa          = new MediaPlayer [numberOfPlayers];
     for (int i = 0; i < numberOfPlayers;i++)
       mpa[i] = initializeMediaPlayer();
  }

  public void onCompletion(MediaPlayer mp) 
  {
    mp.stop();
    mp.release();
  }

  public void play ()
  {
      if (GraphicsConstants.playSound)
      {
          if (mpa[turn] == null)
          {
              mpa [turn] = initializeMediaPlayer();
              if (mpa[turn] != null) {
                  mpa[turn].start();
              }
          }
          else if (mpa[turn] != null) 
          {
              try
              {
                  // A player still playing from four calls ago is paused, rewound and started
                  // again from the beginning.
                  if (!mpa[turn].isPlaying())
                      mpa[turn].start();
                  else
                  { // Interrupt and start over:
                      mpa[turn].pause();
                      mpa[turn].seekTo(0);
                      mpa[turn].start();
                  }
              } catch (IllegalStateException e)
              {
                  // A player in an invalid state is released and replaced with a freshly created
                  // one before starting.
                  mpa[turn].release();

                  mpa[turn] = initializeMediaPlayer();

                  if (mpa[turn] != null)
                      mpa[turn].start();
              }
          }
          // turn advances even when creation failed; after slot 3 it wraps back to 0.
          turn++;
          if (turn >= numberOfPlayers)
              turn = 0;
      }
  }

  public void release ()
  {
    for (int i = 0; i < numberOfPlayers;i++)
       if (mpa[i] != null)
       {
          try
          {
            mpa[i].stop();
            mpa[i].release();
            mpa[i] = null;  
          } catch (IllegalStateException e)
          {
            mpa[i].release();
            mpa[i] = null;
          }
       }    
  }

  public void stop ()
  {
    for (int i = 0; i < numberOfPlayers;i++)
       if (mpa[i] != null)
       {
         try
         {
          if (mpa[i].isPlaying()) 
          { 
             mpa[i].seekTo(0);
             mpa[i].pause();
          }
         } catch (IllegalStateException e)
         {
            mpa[i].release();
            mpa[i] = initializeMediaPlayer(); 
         }
       } 
   }

  private MediaPlayer initializeMediaPlayer() 
  {
    // MediaPlayer.create returns null on failure; that null is stored, and play retries creation
    // the next time the slot comes round.
    MediaPlayer tempMp = MediaPlayer.create(context, resid);
    if (tempMp != null)
    {
       tempMp.setLooping(loops);
       tempMp.setOnCompletionListener(this);       
    }
    return tempMp;
  }

}
