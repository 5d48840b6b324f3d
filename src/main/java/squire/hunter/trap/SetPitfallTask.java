/*
 * Places a pitfall trap when the inventory holds the item with id 1511. It picks the nearest
 * object with a given name that offers a given action, and interacts with it using a different
 * action string. The static block builds the index table first, then decrypts the three strings
 * the task uses.
 */
package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Setting Pitfall Trap")
public class SetPitfallTask extends HunterTask {
	@Inject
	public SetPitfallTask(HunterTraps context, SquireHunterConfig config) {
		super(context, config, TrapType.PITFALL);
	}

	@Override
	protected boolean executeTask() {
		// When the item is missing, the ternary yields ints[1] = 0, isZero is true and the task
		// returns false without looking for an object.
		if (isZero(Inventory.contains(new int[]{ints[2]}) ? ints[0] : ints[1])) {
			return ints[1] != 0;
		} else {
			// The filter compares hasAction with isTrue(ints[0]) = true, so only objects named
			// strs[1] that do offer action strs[2] qualify.
			TileObject obj = TileObjects.getNearest((o) -> {
				return strs[ints[0]].equalsIgnoreCase(o.getName()) && o.hasAction(new String[]{strs[ints[3]]}) == isTrue(ints[0]);
			});
			if (isNull(obj)) {
				return ints[1] != 0;
			} else {
				// The interaction uses strs[0], not the strs[2] action the filter checked, and
				// only this path returns true.
				obj.interact(strs[ints[1]]);
				return ints[0] != 0;
			}
		}
	}

	private static String strs[];
	private static int ints[];

	static {
		initInts();
		initStrings();
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isTrue(int value) {
		return value != 0;
	}

	/**
	 * The array has ints[4] = 3 slots, with slot 0 filled through DES and slots 1 and 2 through
	 * AES.
	 */
	private static void initStrings() {
		strs = new String[ints[4]];
		strs[ints[1]] = decryptDes("", "");
		strs[ints[0]] = decryptAes("", "");
		strs[ints[3]] = decryptAes("", "");
	}

	/**
	 * Mode ints[3] is 2, Cipher.DECRYPT_MODE, and any failure is printed and yields null.
	 */
	private static String decryptAes(String data, String key) {
		int mode = ints[3];

		try {
			byte[] keyHash = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(keyHash, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(mode, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String data, String key) {
		int mode = ints[3];

		try {
			byte[] keyHash = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
			// The digest is cut to ints[5] = 8 bytes, the key length DES takes.
			byte[] keyBytes = Arrays.copyOf(keyHash, ints[5]);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(mode, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initInts() {
		ints = new int[]{1, 0, 1511, 2, 3, 8};
	}
}
