/*
 * Coordinates the operator's two workflows between the Swing dialogs and the location and card
 * services. Each OperatorMenu entry point first asks the registry for the current location state,
 * then drives a chain of blocking dialogs whose UserInputResult decides the next step. A scanned
 * card code flows from the scan dialog into the card service, and that card's offers flow back to
 * the Gui.
 */
package norvatec.loyaltycardexplorer;

import norvatec.loyaltycardexplorer.api.LocationRegistry;
import norvatec.loyaltycardexplorer.api.LoyaltyCardCode;
import norvatec.loyaltycardexplorer.api.LoyaltyCardService;

class Driver implements OperatorMenu {

  private final Gui gui;
  private final LocationRegistry locationRegistry;
  private final LoyaltyCardService loyaltyCardService;

  Driver(Gui gui, LocationRegistry locationRegistry, LoyaltyCardService loyaltyCardService) {
    this.gui = gui;
    this.locationRegistry = locationRegistry;
    this.loyaltyCardService = loyaltyCardService;
  }

  void showGui() {
    gui.start(this);
  }

  @Override
  public void startLoyaltyCardAnalysis() {
    // Scanning needs a registered location; otherwise the operator is warned and taken straight
    // into registration, and must click again afterwards to scan.
    if (locationRegistry.isLocationRegistered()) {
      proceedWithCardScanning();
    } else {
      gui.showLocationNotRegisteredWarning();
      startLocationRegistration();
    }
  }

  private void proceedWithCardScanning() {
    UserInputResult cardScanningResult = gui.cardScanningResult();
    if (cardScanningResult.submittedCorrectly) {
      LoyaltyCardCode loyaltyCardCode = new LoyaltyCardCode(cardScanningResult.inputText);
      showPossibleActionsForCardHolder(loyaltyCardCode);
    } else {
      gui.showBadCardEnteredWarning();
    }
  }

  private void showPossibleActionsForCardHolder(LoyaltyCardCode loyaltyCardCode) {
    // Only a card the service knows gets offers; any other code opens the signup dialog instead.
    if (loyaltyCardService.isCardRegistered(loyaltyCardCode)) {
      gui.showAvailableOffers(loyaltyCardService.offersForCard(loyaltyCardCode));
    } else {
      gui.showCardRegistrationDialog();
    }
  }

  @Override
  public void startLocationRegistration() {
    // Acts as a toggle: a registered location can only be unregistered here, and an unregistered
    // one can only be registered.
    if (locationRegistry.isLocationRegistered()) {
      proposeToUnregisterLocation();
    } else {
      proposetToRegisterLocation();
    }
  }

  private void proposeToUnregisterLocation() {
    if (gui.shouldBeUnregistered()) {
      locationRegistry.unregisterLocation();
    }
  }

  private void proposetToRegisterLocation() {
    UserInputResult userInputResult = gui.registerLocationDialogResult();
    if (userInputResult.submittedCorrectly) {
      locationRegistry.registerLocation(userInputResult.inputText);
    } else {
      gui.showBadLocationEnteredWarning();
    }
  }

}
