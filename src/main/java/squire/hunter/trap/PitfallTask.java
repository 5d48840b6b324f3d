/*
 * Helpers for pitfall hunting tasks that locate trap objects and target animals. findTrap prefers
 * the nearest trap object matching one name-and-action pair, then falls back to objects under a
 * second name, first those lacking a given action and then those having it. findNpc centres its
 * nearest-NPC search on whichever trap findTrap returns, or on the local player when none is
 * found. It keeps only NPCs whose name matches the configured animal and that stand inside that
 * animal's area. The static block fills an index table and then the strings the trap filters
 * compare against.
 */
package squire.hunter.trap;

import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

public abstract class PitfallTask extends HunterTask {

	public PitfallTask(HunterTraps context, SquireHunterConfig config) {
		super(context, config, TrapType.PITFALL);
	}

	/**
	 * The three lookups run in a fixed order, and the first non-null result wins, so a trap
	 * showing the first action always beats a fallback candidate.
	 */
	protected TileObject findTrap() {
		TileObject trap = findTrapWithAction();
		if (trap != null) {
			return trap;
		}

		trap = findTrapCandidate(false);
		if (trap != null) {
			return trap;
		}

		return findTrapCandidate(true);
	}

	/**
	 * A null area means the animal has no bound, so every NPC passes.
	 */
	private boolean isInArea(NPC npc) {
		RectangularArea area = getAnimal().getArea();
		return area == null || area.contains(npc.getWorldLocation());
	}

	/**
	 * The caller's predicate is combined with the name and area checks, so callers only add the
	 * interaction condition.
	 */
	protected NPC findNpc(Predicate<NPC> predicate) {
		TileObject trap = findTrap();
		WorldPoint trapPos = trap == null ? Players.getLocal().getWorldLocation() : trap.getWorldLocation();
		return NPCs.getNearest(trapPos, predicate.and(npc -> getAnimal().getNpcName().equalsIgnoreCase(npc.getName()) && isInArea(npc)));
	}

	protected NPC findPlayerNpc() {
		return findNpc(npc -> npc.getInteracting() == Players.getLocal());
	}

	protected NPC findIdleNpc() {
		return findNpc(npc -> npc.getInteracting() == null);
	}

	protected PitfallAnimal getAnimal() {
		return getConfig().pitfallAnimal();
	}

	/**
	 * Both arrays are filled only by the static block, and every strs index in this class is read
	 * through ints.
	 */
	private static String strs[];
	private static int ints[];

	static {
		initInts();
		initStrings();
	}

	private static boolean isSame(Object first, Object second) {
		return first == second;
	}

	private static boolean isLess(int first, int second) {
		return first < second;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNotNull(Object value) {
		return !isNull(value);
	}

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	private static boolean isTrue(int value) {
		return value != 0;
	}

	protected TileObject findTrapWithAction() {
		Predicate<TileObject> filter = (obj) -> strs[ints[2]].equalsIgnoreCase(obj.getName()) && obj.hasAction(new String[]{strs[ints[3]]});
		return TileObjects.getNearest(filter);
	}

	/**
	 * With false it returns the nearest object under strs[0] that lacks the strs[1] action, and
	 * with true one that has it.
	 */
	protected TileObject findTrapCandidate(boolean hasAction) {
		return TileObjects.getNearest((obj) -> {
			return strs[ints[0]].equalsIgnoreCase(obj.getName()) && obj.hasAction(new String[]{strs[ints[1]]}) == hasAction;
		});
	}

	private static void initStrings() {
		strs = new String[ints[4]];
		strs[ints[0]] = decryptAes("", "");
		strs[ints[1]] = decryptAes("", "");
		strs[ints[2]] = decryptAes("", "");
		strs[ints[3]] = decryptXor("", "");
	}

	/**
	 * Mode is ints[2], which is 2 (Cipher.DECRYPT_MODE), and the key is the digest of the key
	 * text; any exception is printed and null is returned, leaving that strs slot null.
	 */
	private static String decryptAes(String data, String key) {
		int mode = ints[2];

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

	/**
	 * The text is Base64-decoded, then each char is XORed with the key char at the same position
	 * modulo the key length, so with a key of length 3 the fourth char reuses key char 0.
	 */
	private static String decryptXor(String data, String key) {
		int start = ints[0];
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = start;
		char[] chars = data.toCharArray();
		int length = chars.length;

		for(int index = start; isLess(index, length); ++index) {
			char c = chars[index];
			result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}

		return String.valueOf(result);
	}

	/**
	 * Values equal their own positions, so ints[k] is simply k here.
	 */
	private static void initInts() {
		ints = new int[]{0, 1, 2, 3, 4};
	}
}
