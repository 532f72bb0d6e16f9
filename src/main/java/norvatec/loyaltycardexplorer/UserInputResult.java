/*
 * Pairs a dialog's validity verdict with its raw text, which is null when the dialog was
 * cancelled.
 */
package norvatec.loyaltycardexplorer;

class UserInputResult {
  final boolean submittedCorrectly;
  final String inputText;

  public UserInputResult(boolean submittedCorrectly, String inputText) {
    this.submittedCorrectly = submittedCorrectly;
    this.inputText = inputText;
  }
}
