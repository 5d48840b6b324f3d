/*
 * Decides and performs one step per call toward setting a bird snare at the configured location,
 * returning true when it acted and false when it did nothing. Each call checks in turn for
 * required items, a wait period after picking up a ground snare, a free tile, an early animation
 * frame, a snare item lying on that tile, and the player's position, before using an inventory
 * snare. lastInteractTick carries state between calls, and the static initializer fills constants
 * before messages, whose two decrypted strings serve as interaction actions.
 */
package squire.hunter.trap;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.scene.Tiles;

@TaskDesc(name = "Setup Bird Snare", priority = 20, blocking = true)
public class BirdSnareTask extends HunterTask {

    /**
     * Field initializers run after the super constructor returns, so getConfig() here is called
     * with the constructor's config already passed up.
     */
    private final BirdLocation snareLocation = getConfig().birdLocation();

    /**
     * Starts at 0, so on the first call the wait check at the tick comparison compares -2 with the
     * counter.
     */
    private long lastInteractTick = 0;

    // 0, 1, animation frame threshold (10), 2 / Cipher.DECRYPT_MODE, bird snare item id (10006)
    private static int[] constants;
    /**
     * Holds the ground-item action at index 0 and the inventory action at index 1; an entry is
     * null if its decryption failed.
     */
    private static String[] messages;

    static {
        // initConstants must run first: initMessages sizes its array from constants and
        // decryptString reads the cipher mode from it.
        initConstants();
        initMessages();
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 10;
        constants[3] = 2;
        constants[4] = 10006;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initMessages() {
        // constants[3] is 2, giving one slot per decrypted string.
        messages = new String[constants[3]];
        messages[0] = decryptString("weHYffm8+wk=", "gvGWn");
        messages[1] = decryptString("65D5PpUvxpY=", "annfl");
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    @Inject
    public BirdSnareTask(HunterTraps snareTraps, SquireHunterConfig config) {
        super(snareTraps, config, TrapType.BIRDS);
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    @Override
    public boolean executeTask() {
        // Without the required items the task does nothing this call.
        if (isZero(super.getContext().hasRequiredItems() ? 1 : 0)) return constants[0] != 0;

        Player me = Players.getLocal();

        // True only while the counter is below lastInteractTick - 2: with lastInteractTick 53,
        // counter 50 gives 51 > 50 and walks back toward the snare location, while counter 51
        // gives 0 and continues.
        if (isPositive(compareLongs(lastInteractTick - 2, super.getContext().getTickCounter().get()))) {
            if (isZero(Movement.shouldWalk() ? 1 : 0)) return constants[0] != 0;

            Movement.walkTo(this.snareLocation.getPosition());

            return constants[1] != 0;
        }

        WorldPoint place = super.getContext().findEmptyTile(this.snareLocation);
        // With no free tile there is nothing to set up.
        if (isNull(place)) return constants[0] != 0;

        // still busy with an early part of the current animation
        if (isNonZero(me.isAnimating() ? 1 : 0) && isLessThan(me.getAnimationFrame(), constants[2])) return constants[0] != 0;

        // a snare lying on the spot is picked up first
        Tile placeTile = Tiles.getAt(place);
        if (isNotNull(placeTile) && isNotNull(placeTile.getGroundItems())) {
            List<TileItem> items = placeTile.getGroundItems()
                    .stream()
                    .filter(i -> isEqual(i.getId(), constants[4]) ? constants[1] != 0 : constants[0] != 0)
                    .collect(Collectors.toList());

            if (isZero(items.isEmpty() ? 1 : 0)) {
                // Only the first matching item is interacted with per call.
                items.get(0).interact(messages[0]);

                // Sets ahead by half the distance, using integer division, e.g. counter 50,
                // distance 7: 50 + 3 = 53.
                lastInteractTick = super.getContext().getTickCounter().get() + me.distanceTo(place) / 2;

                return constants[1] != 0;
            }
        }

        // The snare is set only when standing exactly on the chosen tile.
        if (isZero(me.getWorldLocation().equals(place) ? 1 : 0)) {
            Movement.walkTo(place);

            return constants[1] != 0;
        }

        Item snare = Inventory.getFirst(new int[]{constants[4]});
        if (isNull(snare)) return constants[0] != 0;

        // constants[1] is 1, so this uses messages[1].
        snare.interact(messages[constants[1]]);
        // Stored with no offset, so lastInteractTick - 2 stays below the counter and the walk-back
        // branch is skipped afterward.
        lastInteractTick = super.getContext().getTickCounter().get();

        return constants[1] != 0;
    }

    /**
     * Hashes the key with MD5 into a 16-byte Blowfish key, Base64-decodes the input, decrypts it
     * and reads the result as UTF-8; on any exception it prints the stack trace and returns null.
     */
    private static String decryptString(String encrypted, String key) {
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");

            final SecretKeySpec secretKey = new SecretKeySpec(md5.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            final Cipher cipher = Cipher.getInstance("Blowfish");

            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {

            exception.printStackTrace();
        }

        return null;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Only the sign matters to its caller: -1, 0 or 1 as first is below, equal to or above second.
     */
    private static int compareLongs(long first, long second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }
}
