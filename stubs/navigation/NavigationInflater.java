// Stand-in for AndroidX Navigation's NavInflater: reads a res/navigation graph (a <navigation> root
// with <fragment> destinations). Attributes are read by name, so their namespace does not matter.
package navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class NavigationInflater {
    private final Context context;

    public NavigationInflater(Context context) {
        this.context = context;
    }

    public NavigationGraph inflate(int graphResId) {
        NavigationGraph graph = null;
        try (XmlResourceParser parser = context.getResources().getXml(graphResId)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // Only <navigation> and <fragment> tags are read here; <action>, <argument>,
                // <deepLink> and the other tags that NavInflater inflates are skipped, so these
                // graphs carry no actions, arguments or deep links.
                if (parser.getName().equals("navigation")) {
                    graph = new NavigationGraph();
                    read(parser, graph);
                } else if (parser.getName().equals("fragment")) {
                    NavigationDestination destination = new NavigationDestination();
                    read(parser, destination);
                    graph.addDestination(destination);
                }
            }
        } catch (XmlPullParserException | IOException ex) {
            throw new RuntimeException("cannot read navigation graph " + graphResId, ex);
        }
        return graph;
    }

    private void read(XmlResourceParser parser, NavigationDestination destination) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            if (name.equals("id")) {
                destination.id = parser.getAttributeResourceValue(i, 0);
            } else if (name.equals("name")) {
                destination.className = parser.getAttributeValue(i);
            } else if (name.equals("label")) {
                int labelRes = parser.getAttributeResourceValue(i, 0);
                destination.label = labelRes != 0 ? context.getString(labelRes) : parser.getAttributeValue(i);
            } else if (name.equals("startDestination")) {
                ((NavigationGraph) destination).startDestinationId = parser.getAttributeResourceValue(i, 0);
            }
        }
    }
}
