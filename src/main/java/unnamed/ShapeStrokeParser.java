/*
 * Parses one Lottie gradient-stroke JSON object from a streaming reader into a GradientStroke.
 * Keys are matched by their index in SHAPE_STROKE_NAMES. The nested gradient object and the dash
 * array are read with their own option tables, and unknown keys are skipped. Fields not present
 * stay null, 0 or false, except opacity, which defaults to a constant 100. Dash entries also flag
 * the composition as having a dash pattern.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeStrokeParser {

  /**
   * The case numbers in parse are positions in this list, for example "w" at index 6 is width.
   * Inserting a name shifts every later case.
   */
  public static final JsonReader.Options SHAPE_STROKE_NAMES = JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");
  public static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("p", "k");
  public static final JsonReader.Options NAME_VALUE_NAMES = JsonReader.Options.of("n", "v");

  public static GradientStroke parse(
      JsonReader reader, LottieComposition composition) throws IOException, JsonFormatException {
    List<AnimatableFloatValue> animatableDashes = new ArrayList<>();

    String name = null;
    GradientType gradientType = null;
    AnimatableGradientColorValue gradientColor = null;
    AnimatablePointValue gradientStartPoint = null;
    AnimatablePointValue gradientEndPoint = null;
    AnimatableFloatValue width = null;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    float miterLimit = 0f;
    AnimatableFloatValue offset = null;
    boolean hidden = false;
    AnimatableIntegerValue opacity = null;

    while (reader.hasNext()) {
      switch (reader.selectName(SHAPE_STROKE_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // The color count from "p" must be read before "k". If "k" comes first,
          // parseGradientColor receives -1.
          int gradientPropIndex = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_NAMES)) {
              case 0:
                gradientPropIndex = reader.nextInt();
                break;
              case 1:
                gradientColor = AnimatableValueParser.parseGradientColor(reader, composition, gradientPropIndex);
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case 2:
          opacity = AnimatableValueParser.parseIntegerValue(reader, composition);
          break;
        case 3:
          // Only 1 maps to linear. Any other integer, including 0 or 3, gives radial.
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          gradientStartPoint = AnimatableValueParser.parsePointValue(reader, composition);
          break;
        case 5:
          gradientEndPoint = AnimatableValueParser.parsePointValue(reader, composition);
          break;
        case 6:
          width = AnimatableValueParser.parseFloatValue(reader, composition);
          break;
        case 7:
          // Cap and join codes are 1-based: code 1 selects values()[0]. A code of 0 or past the
          // enum length throws ArrayIndexOutOfBoundsException.
          capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case 8:
          joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case 9:
          miterLimit = (float) reader.nextDouble();
          break;
        case 10:
          hidden = reader.nextBoolean();
          break;
        case 11:
          reader.beginArray();
          while (reader.hasNext()) {
            // An entry without "n" leaves n null, and the string switch below then throws
            // NullPointerException.
            String n = null;
            AnimatableFloatValue val = null;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.selectName(NAME_VALUE_NAMES)) {
                case 0:
                  n = reader.nextString();
                  break;
                case 1:
                  val = AnimatableValueParser.parseFloatValue(reader, composition);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();
            // "o" sets the offset, and the last one wins. "d" and "g" append to the dash list in
            // array order. Other names are read and dropped.
            switch (n) {
              case "o":
                offset = val;
                break;
              case "d":
              case "g":
                composition.setHasDashPattern(true);
                animatableDashes.add(val);
                break;
            }
          }
          reader.endArray();
          if (animatableDashes.size() == 1) {
            // A single dash value is used for both the dash and the gap.
            animatableDashes.add(animatableDashes.get(0));
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // A single static keyframe of 100 means full opacity for the stroke's whole duration.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
    }

    // Missing start point, end point, width, cap or join reach GradientStroke as null.
    return new GradientStroke(name, gradientType, gradientColor, opacity, gradientStartPoint, gradientEndPoint,
        width, capType, joinType, miterLimit, animatableDashes, offset, hidden);
  }
}
