package squire.hunter.trap;

import gg.normetro.hunter.SquireHunter;
import gg.normetro.hunter.SquireHunterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.Angle;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.scene.Tiles;

@Singleton
public class HunterTraps {
  private static String[] strings;

  private final SquireHunter hunter;
  private final AtomicLong tickCounter = new AtomicLong(4);
  @Getter private final Map<WorldPoint, TrapEntry> traps = new HashMap<>();
  private final SquireHunterConfig config;
  @Getter private WorldPoint playerLocation;

  @Getter private Instant lastUpdated = Instant.ofEpochMilli(0);

  static {
    strings = new String[3];
    strings[0] = decodeWithCipher("", "");
    strings[1] = decodeXor("", "");
    strings[2] = decodeWithCipher("", "");
  }

  @Inject
  public HunterTraps(SquireHunter hunter, SquireHunterConfig config) {
    this.hunter = hunter;
    this.config = config;
  }

  private int getMaxTraps() {
    var max = Skills.getLevel(Skill.HUNTER) / 20 + 1;
    if (Game.getWildyLevel() > 0 && !Worlds.getCurrentWorld().isAllPkWorld()) max++;
    return max;
  }

  public boolean hasRequiredItems() {
    boolean hasReq = false;

    TrapType trapType = config.method();

    if (trapType == TrapType.BIRDS)
      hasReq = Inventory.contains(new int[] {10006});
    if (trapType == TrapType.CHINS)
      hasReq = Inventory.contains(new int[] {10008});
    if (trapType == TrapType.SALLIES)
      hasReq =
          Inventory.contains(new int[] {303})
              && Inventory.contains(new int[] {954});

    return getMaxTraps() > traps.size() && hasReq;
  }

  public AtomicLong getTickCounter() {
    return tickCounter;
  }

  public boolean interactWithItems() {
    int count = 8;
    for (Item item : Inventory.getAll(i -> i.hasAction(action -> strings[2].equals(action)))) {
      item.interact(strings[1]);
      if (count-- <= 0) {
        return true;
      }
    }
    return count < 8;
  }

  public List<TileObject> findTrapObjects() {
    return TileObjects.getAll(
        new int[] {
          8732,
          8990,
          9000,
          9341,
          50721
        });
  }

  public TileObject getNearestTrapObject() {
    return TileObjects.getNearest(
        new int[] {
          8732,
          8990,
          9000,
          9341,
          50721
        });
  }


  public boolean canCheckTrap() {
    List<TileObject> traps = findTrapObjects();
    if (!hasRequiredItems()) return false;
    if (!Inventory.contains(new int[] {954})) {
      return false;
    }
    if (!Inventory.contains(new int[] {303})) {
      return false;
    }
    // Only the first trap object within 12 tiles is considered
    for (TileObject trap : traps) {
      if (trap.distanceTo(Players.getLocal()) <= 12) {
        return trap.hasAction(strings[0]);
      }
    }
    return false;
  }

  @Subscribe
  public void onGameObjectSpawned(GameObjectSpawned spawned) {
    GameObject object = spawned.getGameObject();
    WorldPoint worldPoint = object.getWorldLocation();
    TrapEntry trap = traps.get(worldPoint);

    switch (object.getId()) {
      case 9343, 8992, 50723, 9002, 8731:
        if (playerLocation == null || worldPoint.distanceTo(playerLocation) != 0) return;
        WorldPoint trapTile;
        Angle angle = new Angle(object.getOrientation());
        trapTile =
            switch (angle.getNearestDirection()) {
              case WEST -> worldPoint.dx(-1);
              case SOUTH -> worldPoint.dy(-1);
              default -> worldPoint;
            };
        traps.put(trapTile, new TrapEntry(object));
        this.lastUpdated = Instant.now();
        break;
      case 9345, 9380:
        if (playerLocation == null || worldPoint.distanceTo(playerLocation) != 0) return;
        traps.put(worldPoint, new TrapEntry(object));
        this.lastUpdated = Instant.now();
        break;
      case 9347, 9346, 20129, 8974, 8987, 20130, 19851, 20128, 8972, 8985, 9378, 9376, 20131, 9003, 9005, 9349, 2029, 8997, 2026, 2028, 19225, 9374, 50719, 2025, 9393, 9388, 9394, 9390, 19218, 9381, 9391, 8993, 9392, 9387, 9386, 9396, 9397:
        if (trap != null) trap.setState(TrapState.TRANSITION);
        break;
      case 9375, 9379, 8996, 9004, 9377, 9348, 20650, 19226, 8986, 50717, 20648, 9382, 8734, 9383, 20651, 20649, 9373, 9384, 721:
        if (trap != null) {
          trap.setState(TrapState.FULL);
          trap.resetTimer();
          this.lastUpdated = Instant.now();
        }
        break;
      case 9344, 9385, 19224:
        if (trap != null) {
          trap.setState(TrapState.EMPTY);
          trap.resetTimer();
          this.lastUpdated = Instant.now();
        }
        break;
      default:
        break;
    }
  }

  public void removeTrap(TrapEntry trap) {
    traps.remove(trap.getLocation());
  }

  public TrapEntry findNearestTrap(WorldPoint from, int maxDistance) {
    return traps.values().stream()
        .filter(trap -> trap.getLocation().distanceTo(from) <= maxDistance)
        .min(Comparator.comparing(trap -> trap.getLocation().distanceTo(from)))
        .orElse(null);
  }

  public WorldPoint findEmptyTile(BirdLocation location) {
    return location.getTrapSpots(getMaxTraps()).stream()
        .filter(tile -> !traps.containsKey(tile))
        .min(Comparator.comparing(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
        .orElse(null);
  }


  public WorldPoint findEmptyTile(TileArea location) {
    return location.getTrapTiles(getMaxTraps()).stream()
        .filter(tile -> !traps.containsKey(tile))
        .min(Comparator.comparing(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
        .orElse(null);
  }

  @Subscribe
  public void onGameTick(GameTick event) {
    tickCounter.set(tickCounter.get() + 1);
    Iterator<Map.Entry<WorldPoint, TrapEntry>> iterator = traps.entrySet().iterator();
    Instant expiryTime = Instant.now().minus(TrapEntry.TIMEOUT.multipliedBy(2));

    while (iterator.hasNext()) {
      Map.Entry<WorldPoint, TrapEntry> entry = iterator.next();
      TrapEntry trap = entry.getValue();
      WorldPoint point = entry.getKey();

      if (trap.getPlacedAt().isBefore(expiryTime)) {
        iterator.remove();
        continue;
      }

      GameObject[] objects = Tiles.getAt(point).getGameObjects();
      boolean hasObjects = false;
      boolean hasTrap = false;

      for (GameObject object : objects) {
        if (object != null) {
          hasObjects = true;
          if (Arrays.stream(
                  new int[] {
                    8732,
                    8990,
                    9000,
                    9341,
                    50721
                  })
              .anyMatch(id -> object.getId() == id)) {
            hasTrap = true;
          }
        }
      }

      // Drop the entry when the tile is empty or holds one of the listed objects
      if (!hasObjects || hasTrap) {
        iterator.remove();
      }
    }
    Player player = Players.getLocal();
    this.playerLocation = player.getWorldLocation();
  }

  // Base64-decodes the input and XORs it with the repeated key
  private static String decodeXor(String encoded, String key) {
    encoded =
        new String(
            Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
    StringBuilder builder = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = 0;
    for (char c : encoded.toCharArray()) {
      builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
    }
    return String.valueOf(builder);
  }

  // Decrypts Base64 input with a key derived from the digest of the given key string
  private static String decodeWithCipher(String encoded, String key) {
    try {
      SecretKeySpec keySpec =
          new SecretKeySpec(
              MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
