/*
 * Pairs a text label with the ReferralController that owns it.
 */
package unnamed;

class MenuItem {
   String label;
   private final ReferralController owner;


   public MenuItem(ReferralController owner, String label) {
      this.owner = owner;
      this.label = label;
   }
}
