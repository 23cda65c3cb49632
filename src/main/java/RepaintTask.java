/*
 * Timer task whose every run just asks the given canvas to repaint.
 */
import java.util.TimerTask;

final class RepaintTask extends TimerTask {
    private final MenuCanvas canvas;

    RepaintTask(MenuCanvas canvas) {
        super();
        this.canvas = canvas;
    }

    public final void run() {
        canvas.repaint();
    }
}
