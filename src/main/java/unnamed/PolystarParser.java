/*
 * Builds a PolystarShape from one JSON object by reading properties in a loop and keeping each
 * recognised one in a local. Once the loop ends, it passes them all to the constructor. Properties
 * that never appear stay null, and hidden stays false, so the shape can receive null for any
 * animated value.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.EOFException;

public class PolystarParser {
    /**
     * Case numbers in the switch follow the order of these keys, from "nm" at 0 to "d" at 10, so
     * adding or reordering a key means renumbering the cases.
     */
    public static final JsonReader.a NAMES = JsonReader.a.a("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd", "d");

    public static PolystarShape parsePolystar(
            JsonReader reader, AnimationComposition composition, int d) throws EOFException, NetworkIOException {
        String name = null;
        PolystarShape.Type type = null;
        AnimatedFloat points = null;
        AnimatedValue<PointF, PointF> position = null;
        AnimatedFloat rotation = null;
        AnimatedFloat innerRadius = null;
        AnimatedFloat outerRadius = null;
        AnimatedFloat innerRoundedness = null;
        AnimatedFloat outerRoundedness = null;
        boolean hidden = false;
        // reversed starts from the d parameter being 3 and is replaced if the object has a "d"
        // key, using the same comparison with 3.
        boolean reversed = d == 3;

        while (reader.h()) {
            switch (reader.C(NAMES)) {
                case 0:
                    name = reader.x();
                    break;
                case 1:
                    type = PolystarShape.Type.forValue(reader.s());
                    break;
                case 2:
                    points = AnimatedValueParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    position = PathValueParser.parsePosition(reader, composition);
                    break;
                case 4:
                    rotation = AnimatedValueParser.parseFloat(reader, composition, false);
                    break;
                case 5:
                    // Both radii go through parseScaledFloat, while points, rotation and both
                    // roundedness values use parseFloat with false.
                    outerRadius = AnimatedValueParser.parseScaledFloat(reader, composition);
                    break;
                case 6:
                    outerRoundedness = AnimatedValueParser.parseFloat(reader, composition, false);
                    break;
                case 7:
                    innerRadius = AnimatedValueParser.parseScaledFloat(reader, composition);
                    break;
                case 8:
                    innerRoundedness = AnimatedValueParser.parseFloat(reader, composition, false);
                    break;
                case 9:
                    hidden = reader.i();
                    break;
                case 10:
                    reversed = reader.s() == 3;
                    break;
                // Indices outside 0 to 10 fall to this branch, which changes none of the locals.
                default:
                    reader.D();
                    reader.E();
            }
        }

        return new PolystarShape(
                name,
                type,
                points,
                position,
                rotation,
                innerRadius,
                outerRadius,
                innerRoundedness,
                outerRoundedness,
                hidden,
                reversed);
    }
}
