/*
 * Wraps the entered card text unchanged; no validation or trimming happens here.
 */
package norvatec.loyaltycardexplorer.api;

public class LoyaltyCardCode {
  private final String code;

  public String getCode() {
    return code;
  }

  public LoyaltyCardCode(String code) {
    this.code = code;
  }
}
