/*
 * Test helper thread that answers dialogs in a scripted order while the test thread runs the code
 * that shows them. Answers are queued with press, type or select before start. run then works
 * through the queue in order: it finds a showing JDialog, records its description, fills the first
 * text field or list, and clicks the named button on the event dispatch thread. shownDialogs joins
 * the thread and returns the recorded descriptions, or rethrows a stored failure as an
 * AssertionError. On failure every window is disposed, so a test waiting on an open dialog can
 * move on.
 */
package norvatec.loyaltycardexplorer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class DialogOperator extends Thread {

  private static final long DIALOG_WAIT_MILLIS = 10000;

  /**
   * Each entry is {typed text, list item, button text}; a null text or item means that component
   * is left alone.
   */
  private final List<String[]> answers = new ArrayList<String[]>();
  private final List<String> shownDialogs = new ArrayList<String>();
  /**
   * Set on this thread and read only after join in shownDialogs, and join makes the write visible
   * to the caller.
   */
  private Throwable failure;

  DialogOperator press(String buttonText) {
    return answer(null, null, buttonText);
  }

  DialogOperator type(String typedText, String buttonText) {
    return answer(typedText, null, buttonText);
  }

  DialogOperator select(String listItem, String buttonText) {
    return answer(null, listItem, buttonText);
  }

  private DialogOperator answer(String typedText, String listItem, String buttonText) {
    answers.add(new String[] {typedText, listItem, buttonText});
    return this;
  }

  List<String> shownDialogs() throws InterruptedException {
    join();
    if (failure != null)
      throw new AssertionError("Dialogs answered: " + shownDialogs, failure);
    return shownDialogs;
  }

  @Override
  public void run() {
    try {
      for (String[] answer : answers)
        answerNextDialog(answer[0], answer[1], answer[2]);
    } catch (Throwable e) {
      failure = e;
      // Closing every window releases any dialog the test thread is blocked on, so it reaches
      // shownDialogs instead of hanging until the timeout.
      for (Window window : Window.getWindows())
        window.dispose();
    }
  }

  private void answerNextDialog(final String typedText, final String listItem, String buttonText) throws Exception {
    final JDialog dialog = nextShowingDialog();
    shownDialogs.add(describe(dialog));
    final JButton button = buttonWithText(dialog, buttonText);
    // Filling and clicking run on the event dispatch thread, where Swing components must be
    // changed; the first matching text field or list in traversal order is used.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (typedText != null)
          componentsOf(dialog, JTextField.class).get(0).setText(typedText);
        if (listItem != null)
          componentsOf(dialog, JList.class).get(0).setSelectedValue(listItem, false);
        button.doClick();
      }
    });
    // Blocks until the queued fill-and-click runnable has run before the next dialog is looked
    // for.
    waitForEventQueue();
  }

  /**
   * An empty invokeAndWait returns only after every event queued before it has been processed.
   */
  static void waitForEventQueue() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      @Override
      public void run() {
      }
    });
  }

  private JDialog nextShowingDialog() throws InterruptedException {
    long deadline = System.currentTimeMillis() + DIALOG_WAIT_MILLIS;
    while (System.currentTimeMillis() < deadline) {
      Window[] newestLastWindows = Window.getWindows();
      // Scans from the end of the array and returns the last showing JDialog, polling every 50 ms
      // until the 10 second deadline passes.
      for (int k = newestLastWindows.length - 1; k >= 0; k--)
        if (newestLastWindows[k] instanceof JDialog && newestLastWindows[k].isShowing())
          return (JDialog) newestLastWindows[k];
      Thread.sleep(50);
    }
    throw new AssertionError("No dialog showed within " + DIALOG_WAIT_MILLIS + " ms");
  }

  private String describe(JDialog dialog) {
    List<JOptionPane> optionPanes = componentsOf(dialog, JOptionPane.class);
    // An option pane's message is the heading, otherwise the dialog title; e.g. message "Register
    // Location:" with one empty field gives "Register Location: []".
    String heading = optionPanes.isEmpty() ? dialog.getTitle() : String.valueOf(optionPanes.get(0).getMessage());
    List<String> fieldTexts = new ArrayList<String>();
    for (JTextField field : componentsOf(dialog, JTextField.class))
      fieldTexts.add(field.getText());
    return heading.trim() + (fieldTexts.isEmpty() ? "" : " " + fieldTexts);
  }

  private JButton buttonWithText(JDialog dialog, String buttonText) {
    for (JButton button : componentsOf(dialog, JButton.class))
      if (buttonText.equals(button.getText()))
        return button;
    throw new AssertionError("No button " + buttonText + " in " + describe(dialog));
  }

  /**
   * Depth-first: each component is checked before its own children, so get(0) picks the first
   * match in that order.
   */
  static <T> List<T> componentsOf(Container container, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component component : container.getComponents()) {
      if (type.isInstance(component))
        found.add(type.cast(component));
      if (component instanceof Container)
        found.addAll(componentsOf((Container) component, type));
    }
    return found;
  }

}
