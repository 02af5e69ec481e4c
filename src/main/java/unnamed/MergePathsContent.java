/*
 * Lottie path content that combines the path contents before it into one path, according to a
 * merge mode. absorbPrecedingContents must run first: it fills contents and takes those items out
 * of the caller's list. getPath then either concatenates them or combines the nearest one with the
 * union of the rest through a Path boolean operation. Its three Path fields are reused and reset
 * on each call, so the next getPath call overwrites the path it returned.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class MergePathsContent implements PathContent, PathModifier {
    /**
     * Reused scratch paths: firstPath holds contents[0], unionPath holds the union of the rest,
     * and resultPath is the returned output.
     */
    public final Path firstPath = new Path();
    public final Path unionPath = new Path();
    public final Path resultPath = new Path();
    public final List<PathContent> contents = new ArrayList<>();
    public final String name;
    public final MergePaths mergePaths;

    public MergePathsContent(MergePaths mergePaths) {
        this.name = mergePaths.getName();
        this.mergePaths = mergePaths;
    }

    /**
     * Appends each content's path without any boolean operation, so overlapping shapes stay as
     * separate subpaths.
     */
    public final void mergeContents() {
        for (int i = 0; i < contents.size(); i++) {
            resultPath.addPath(contents.get(i).getPath());
        }
    }

    /**
     * Forwards the surrounding content lists to each absorbed content.
     */
    @Override
    public void updateContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).updateContents(contentsBefore, contentsAfter);
        }
    }

    @Override
    public void absorbPrecedingContents(ListIterator<Content> iterator) {
        // Walk back to this content, then take over every path content that precedes it.
        while (iterator.hasPrevious() && iterator.previous() != this) {}
        // Going further back, contents fills nearest-first: for a list [A, B, C, this] where all
        // are path contents, contents becomes [C, B, A], and A, B and C are removed from the
        // iterated list.
        while (iterator.hasPrevious()) {
            Content content = iterator.previous();
            if (content instanceof PathContent) {
                contents.add((PathContent) content);
                iterator.remove();
            }
        }
    }

    /**
     * Combines contents[0] with the union of contents[1..] in a single Path.op. For SUBTRACT,
     * REVERSE_DIFFERENCE gives unionPath minus firstPath, that is, the earlier shapes minus the
     * nearest one.
     */
    @TargetApi(19)
    public final void applyOp(Path.Op op) {
        unionPath.reset();
        firstPath.reset();
        for (int i = contents.size() - 1; i >= 1; i--) {
            PathContent content = contents.get(i);
            // A group adds each child path moved by the group's matrix, so all shapes are combined
            // in one coordinate space; transform changes the child's returned Path in place.
            if (content instanceof TransformableGroup) {
                TransformableGroup group = (TransformableGroup) content;
                List<PathContent> paths = group.getPathList();
                for (int j = paths.size() - 1; j >= 0; j--) {
                    Path path = paths.get(j).getPath();
                    path.transform(group.getTransformationMatrix());
                    unionPath.addPath(path);
                }
            } else {
                unionPath.addPath(content.getPath());
            }
        }
        // contents must not be empty here, or get(0) throws.
        PathContent content = contents.get(0);
        if (content instanceof TransformableGroup) {
            TransformableGroup group = (TransformableGroup) content;
            List<PathContent> paths = group.getPathList();
            for (int i = 0; i < paths.size(); i++) {
                Path path = paths.get(i).getPath();
                path.transform(group.getTransformationMatrix());
                firstPath.addPath(path);
            }
        } else {
            firstPath.set(content.getPath());
        }
        resultPath.op(firstPath, unionPath, op);
    }

    @Override
    public Path getPath() {
        // The reset comes first because mergeContents and Path.op both build onto resultPath; a
        // hidden merge returns this empty path.
        resultPath.reset();
        if (mergePaths.isHidden()) {
            return resultPath;
        }
        switch (mergePaths.getMode()) {
            case MERGE:
                mergeContents();
                break;
            case ADD:
                applyOp(Path.Op.UNION);
                break;
            case SUBTRACT:
                applyOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                applyOp(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                applyOp(Path.Op.XOR);
                break;
        }
        return resultPath;
    }
}
