package unnamed;

import java.util.Random;

public class GameRandomUtil {
    public static int rollDie() {
        // Uniform from 1 to 6; rollSmallDie gives 1 to 3.
        return new Random().nextInt(6) + 1;
    }

    public static int rollSmallDie() {
        return new Random().nextInt(3) + 1;
    }

    /**
     * Result of the dice game tile: 1 to 6.
     */
    public static int randomTypeOneResult() {
        return rollDie();
    }

    /**
     * Result of the rock-paper-scissors game tile: 1 to 3.
     */
    public static int randomTypeTwoResult() {
        return rollSmallDie();
    }
}
