/*
 * Repaints the splash canvas 61 times, sleeping 60 ms between repaints, so one run takes about 3.7
 * seconds. An interrupted sleep is ignored and the loop goes on.
 */
import java.util.TimerTask;

final class SplashRepaintTask
  extends TimerTask
{
  private final SplashCanvas screen;
  
  SplashRepaintTask(SplashCanvas splashCanvas)
  {
    screen = splashCanvas;
  }
  
  public final void run()
  {
    int i = 0;
    while (i <= 60)
    {
      screen.repaint();
      try
      {
        Thread.sleep(60L);
      }
      catch (Exception e) {}
      i += 1;
    }
  }
}
