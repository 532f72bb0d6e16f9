/*
 * Keeps the registration state in an in-memory flag that starts unregistered; any activation code,
 * even null, registers, and nothing survives a restart.
 */
package norvatec.loyaltycardexplorer.api;

public class LocationRegistryFake implements LocationRegistry {

  boolean isLocationRegistered = false;

  @Override
  public boolean isLocationRegistered() {
    return isLocationRegistered;
  }

  @Override
  public void registerLocation(String activationCode) {
    isLocationRegistered = true;
  }

  @Override
  public void unregisterLocation() {
    isLocationRegistered = false;
  }

}
