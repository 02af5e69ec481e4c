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
}
