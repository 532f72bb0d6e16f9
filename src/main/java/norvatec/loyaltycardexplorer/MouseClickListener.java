/*
 * Routes a Swing mouse click to onRightClick for button three or to onLeftClick for button one,
 * and ignores clicks made with any other button.
 */
package norvatec.loyaltycardexplorer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

abstract class MouseClickListener extends MouseAdapter {

  @Override
  public void mouseClicked(MouseEvent mouseEvent) {
    if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
      onRightClick();
    } else if (mouseEvent.getButton() == MouseEvent.BUTTON1) {
      onLeftClick();
    }
  }

  abstract void onRightClick();

  abstract void onLeftClick();

}
