/*
 * Tests the Settings list: registering by SMS, turning a paid subscription on and off, referring a
 * friend with a ten-digit number, and updating the catalog. The record helper reads one record of
 * the settings_details store. As these tests check them, record 1 holds the subscription flag,
 * record 2 the registration flag and record 3 the number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest {

	@Before
	public void fresh() throws Exception {
		Phone.reset();
	}

	static void settings() throws Exception {
		Phone.home();
		Phone.select("Settings");
		Phone.waitFor(ListScreen.class, "Setting");
	}

	/**
	 * The store is opened with create set to false, so the helper fails if nothing has written
	 * settings yet.
	 */
	static String record(int id) throws Exception {
		RecordStore store = RecordStore.openRecordStore("settings_details", false);
		String value = new String(store.getRecord(id));
		store.closeRecordStore();
		return value;
	}

	@Test
	public void registersByAnSmsWithACheckNumber() throws Exception {
		settings();
		assertEquals("  Manage Subscription,   Register,   Refer to friend,   Update Catalog", MusicTest.rows());
		Phone.select("  Register");
		assertEquals(Messages.registerConsentPrompt, Phone.message());
		Phone.press("Yes");
		assertEquals("You are registered with number " + Phone.NUMBER + ".", Phone.message());
		assertEquals(Phone.NUMBER, record(3));
		assertEquals("true", record(2));
		Phone.press("OK");
		settings();
		// Once the phone is registered, the second row reads Register new Sim instead of Register.
		assertEquals("  Register new Sim", ((ListScreen) Phone.screen()).getString(1));
	}

	@Test
	public void subscriptionIsRefusedUnpaidAndTakenAndEndedWhenPaid() throws Exception {
		Phone.registered();
		settings();
		Phone.select("  Manage Subscription");
		// Until markPaid is called, the number's account is unpaid. The first attempt is therefore
		// refused and the subscription flag stays false.
		assertEquals("Subscription not activated: the account of " + Phone.NUMBER + " is unpaid.", Phone.message());
		assertEquals("false", record(1));
		Phone.service.markPaid(Phone.NUMBER);
		settings();
		Phone.select("  Manage Subscription");
		assertEquals("Your subscription is active.", Phone.message());
		assertEquals("true", record(1));
		settings();
		// Selecting it again while the subscription is active cancels it and sets the flag back to
		// false.
		Phone.select("  Manage Subscription");
		assertEquals("Your subscription has been cancelled.", Phone.message());
		assertEquals("false", record(1));
	}

	@Test
	public void refersAFriendWithATenDigitNumberOnly() throws Exception {
		Phone.registered();
		settings();
		Phone.select("  Refer to friend");
		Phone.waitFor(Form.class, "Enter Friends No.");
		// Nine digits and eleven digits are each refused, with different messages. Only the
		// ten-digit number is accepted.
		Phone.type("912345678");
		Phone.press("Refer");
		assertEquals("Mobile Number must have 10 digits.", Phone.message());
		Phone.press("OK");
		Phone.waitFor(Form.class, "Enter Friends No.");
		Phone.type("91234567890");
		Phone.press("Refer");
		assertEquals("Mobile no. should be of ten digit", Phone.message());
		Phone.press("OK");
		Phone.waitFor(Form.class, "Enter Friends No.");
		Phone.type("9123456789");
		Phone.press("Refer");
		assertEquals("An invitation was sent to 9123456789.", Phone.message());
	}

	@Test
	public void updatesTheCatalogRevision() throws Exception {
		Phone.registered();
		settings();
		Phone.select("  Update Catalog");
		Phone.message();
		Phone.press("Yes");
		// Yes runs the update, and the app reports that the stored catalog is already current.
		assertEquals("Your catalog is up to date.", Phone.message());
	}
}
