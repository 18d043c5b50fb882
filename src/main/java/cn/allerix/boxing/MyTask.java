/*
 * A timer task that calls detect on the given CheckHardware, on the timer's thread.
 */
package cn.allerix.boxing;

import java.util.TimerTask;

class MyTask extends TimerTask 
{
  CheckHardware mActivity;
  public MyTask(CheckHardware activity)
  {
    mActivity = activity;
  } 
  
  public void run() 
  {
    mActivity.detect();
  }
}
