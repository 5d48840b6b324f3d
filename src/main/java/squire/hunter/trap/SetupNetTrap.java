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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
	name = "Setting up net trap",
	priority = 30,
	blocking = true
)
public class SetupNetTrap extends HunterTask
{
	@Inject
	public SetupNetTrap(HunterTraps hunterTraps, SquireHunterConfig config)
	{
		super(hunterTraps, config, TrapType.SALLIES);
	}

	@Override
	public boolean executeTask()
	{
		if (!isNonZero(getContext().canCheckTrap() ? 1 : 0) || isZero(Movement.shouldWalk() ? 1 : 0))
		{
			return trapInts[0] != 0;
		}
		if (!isNonZero(Inventory.contains(trapInts[2]) ? 1 : 0) || 
			isZero(Inventory.contains(trapInts[3]) ? 1 : 0))
		{
			return trapInts[0] != 0;
		}
		TileObject trap = getContext().getNearestTrapObject();
		if (isNotNull(trap) && !isPositive(compareFloats(trap.getWorldLocation().distanceToHypotenuse(getContext().getPlayerLocation()), 12.0f)))
		{
			if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreater(Movement.getRunEnergy(), trapInts[4]))
			{
				Movement.toggleRun();
			}
			if (isNotNull(Inventory.getFirst(item -> item.hasAction(new String[]{trapStrings[trapInts[1]]}))))
			{
				getContext().interactWithItems();
			}
			trap.interact(trapStrings[trapInts[0]]);
			return trapInts[1] != 0;
		}
		return trapInts[0] != 0;
	}

	// Encrypted strings using different encryption methods
	private static String[] trapStrings;
	
	// Constant table
	private static int[] trapInts;
	
	// Fill the constant table, then decrypt the strings
	static {
		initializeInts();
		initializeStrings();
	}
	
	private static void initializeInts() {
		trapInts = new int[7];
		trapInts[0] = 0;
		trapInts[1] = 1;
		trapInts[2] = 303;
		trapInts[3] = 954;
		trapInts[4] = 15;
		trapInts[5] = 2;
		trapInts[6] = 8;
	}
	
	private static void initializeStrings() {
		trapStrings = new String[trapInts[5]];
		trapStrings[trapInts[0]] = decryptDES(
			"",
			""
		);
		trapStrings[trapInts[1]] = decryptBlowfish(
			"",
			""
		);
	}
	
	private static boolean isNotNull(Object value) {
		return value != null;
	}
	
	private static boolean isNonZero(int value) {
		return value != 0;
	}
	
	private static boolean isZero(int value) {
		return value == 0;
	}
	
	private static boolean isPositive(int value) {
		return value > 0;
	}
	
	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	private static int compareFloats(float a, float b) {
		return a > b ? 1 : a == b ? 0 : -1;
	}
	
	// DES Decryption
	private static String decryptDES(String encryptedText, String key) {
		try {
			byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), trapInts[6]);
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// Decryption with a key made from the digest of the key text
	private static String decryptBlowfish(String encryptedText, String key) {
		try {
			SecretKeySpec blowfishKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, blowfishKey);
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
