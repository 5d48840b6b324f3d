/*
 * Makes an idle target animal come to a ready pitfall trap by interacting with it. Each run stops
 * early and returns false while the player shows ANIMATION_ID, when no trap with the ready action
 * exists, when an NPC is already interacting with the player, when no idle NPC is found, or when
 * that NPC already stands on the trap. Only the final interaction returns true.
 */
package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Teasing Animal", priority = 10, blocking = true)
public class TeaseAnimalTask extends PitfallTask {
	@Inject
	public TeaseAnimalTask(HunterTraps context, SquireHunterConfig config) {
		super(context, config);
	}

	@Override
	protected boolean executeTask() {
		if (isEqual(Players.getLocal().getAnimation(), ANIMATION_ID)) {
			// The player is still in the animation, so the task waits ints[1] = 4 via sleep and
			// does nothing else this run.
			sleep(ints[1]);
			return ints[2] != 0;
		}

		TileObject trap = findTrapWithAction();
		if (isNull(trap)) {
			return ints[2] != 0;
		}

		// An animal already interacting with the player is in progress, so a second one is not
		// teased.
		if (isNotNull(findPlayerNpc())) {
			return ints[2] != 0;
		}

		NPC idleNpc = findIdleNpc();
		if (isNull(idleNpc)) {
			return ints[2] != 0;
		}

		// The cast requires the trap to be a GameObject; when its area contains the NPC, the
		// ternary gives ints[3] = 1 and the run returns false.
		if (isTrue(((GameObject) trap).getWorldArea().contains(idleNpc.getWorldLocation()) ? ints[3] : ints[2])) {
			return ints[2] != 0;
		}

		idleNpc.interact(strs[ints[2]]);
		return ints[3] != 0;
	}

	public static final int ANIMATION_ID;

	private static int ints[];
	private static String strs[];

	static {
		initInts();
		initStrings();
		ANIMATION_ID = ints[0];
	}

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isTrue(int value) {
		return value != 0;
	}

	private static void initStrings() {
		// Only ints[3] = 1 slot is needed, holding the interaction action at index 0.
		strs = new String[ints[3]];
		strs[ints[2]] = decryptXor("", "");
	}

	private static boolean isLess(int first, int second) {
		return first < second;
	}

	/**
	 * Decoding starts at ints[2] = 0, so both the text and key positions begin at their first
	 * char, with the key repeating as needed.
	 */
	private static String decryptXor(String data, String key) {
		int start = ints[2];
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

	private static void initInts() {
		ints = new int[]{3067, 4, 0, 1};
	}

}
