/*
 * Treats only the exact code "111" as registered, so " 111" or a null code is not. Every card gets
 * a new CardOffers with the same offers.
 */
package norvatec.loyaltycardexplorer.api;

public class LoyaltyCardServiceFake implements LoyaltyCardService {

  private static final String DUMMY_REGISTERED_CARD_CODE = "111";

  @Override
  public boolean isCardRegistered(LoyaltyCardCode loyaltyCardCode) {
    return DUMMY_REGISTERED_CARD_CODE.equals(loyaltyCardCode.getCode());
  }

  @Override
  public CardOffers offersForCard(LoyaltyCardCode loyaltyCardCode) {
    return new CardOffers();
  }

}
