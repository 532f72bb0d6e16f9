/*
 * The two operator actions that Gui clicks trigger, implemented by Driver.
 */
package norvatec.loyaltycardexplorer;

public interface OperatorMenu {

  void startLocationRegistration();

  void startLoyaltyCardAnalysis();

}
