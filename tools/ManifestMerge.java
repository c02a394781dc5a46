import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A small manifest merger (the Android Gradle Plugin's is not on Maven Central), enough for
 * Robolectric: the app manifest plus the children of each library's <application>
 * (activity, service, receiver, provider, meta-data ...) and its <uses-permission>/<permission>.
 * Elements are keyed by tag + android:name; a second one with the same key is merged into the
 * first (its children added), as the default "merge" policy does. ${applicationId} is replaced.
 * Run with the JDK's source launcher: java tools/ManifestMerge.java OUT APP_MANIFEST LIB_MANIFEST...
 */
public class ManifestMerge {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * args[0] is the output path, args[1] the app manifest, and every later argument a library
     * manifest.
     */
    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the getAttributeNS lookups of android:name and
        // tools:node.
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(new File(args[1]));
        Element root = app.getDocumentElement();
        String pkg = root.getAttribute("package");
        Element application = first(root, "application");
        if (application == null) {
            application = app.createElement("application");
            root.appendChild(application);
        }
        for (int i = 2; i < args.length; i++) {
            Element lib = f.newDocumentBuilder().parse(new File(args[i])).getDocumentElement();
            for (Element e : children(lib)) {
                if (e.getTagName().equals("uses-permission") || e.getTagName().equals("permission")) {
                    mergeInto(app, root, e, application);
                }
            }
            Element libApp = first(lib, "application");
            if (libApp == null) continue;
            String libPkg = lib.getAttribute("package");
            for (Element e : children(libApp)) {
                String name = e.getAttributeNS(ANDROID, "name");
                // A relative name like ".Foo" is resolved against the library's package here,
                // before merging, or it would later resolve against the app's package.
                if (name.startsWith(".")) e.setAttributeNS(ANDROID, "android:name", libPkg + name);
                mergeInto(app, application, e, null);
            }
        }
        // tools:node="remove": the app drops what a library declares
        var all = app.getElementsByTagName("*");
        // The NodeList is live; walking backwards keeps removal from skipping the next element,
        // and reaches descendants before their parents.
        for (int i = all.getLength() - 1; i >= 0; i--) {
            Element e = (Element) all.item(i);
            if ("remove".equals(e.getAttributeNS("http://schemas.android.com/tools", "node"))) e.getParentNode().removeChild(e);
        }
        // tools:* attributes of merged-in elements need their namespace on the root
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tools", "http://schemas.android.com/tools");
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        var out = new java.io.StringWriter();
        t.transform(new DOMSource(app), new StreamResult(out));
        Files.writeString(new File(args[0]).toPath(), out.toString().replace("${applicationId}", pkg));
    }

    /** add e (imported) under parent, or merge its children into the element with the same key */
    static void mergeInto(Document doc, Element parent, Element e, Element before) {
        Element same = null;
        for (Element c : children(parent)) {
            // Only the first element with the same key takes the merge.
            if (key(c).equals(key(e))) { same = c; break; }
        }
        if (same == null) {
            Node n = doc.importNode(e, true);
            if (before != null && before.getParentNode() == parent) parent.insertBefore(n, before);
            else parent.appendChild(n);
            return;
        }
        for (Element c : children(e)) {
            boolean present = false;
            for (Element s : children(same)) {
                // A child without android:name keys as "tag#" and is never treated as present, so
                // each such child is appended.
                if (key(s).equals(key(c)) && !key(c).endsWith("#")) { present = true; break; }
            }
            if (!present) same.appendChild(doc.importNode(c, true));
        }
    }

    static String key(Element e) {
        // For example, a service named a.b.Sync keys as "service#a.b.Sync", and an intent-filter
        // as "intent-filter#".
        return e.getTagName() + "#" + e.getAttributeNS(ANDROID, "name");
    }

    static Element first(Element parent, String tag) {
        for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) out.add((Element) n);
        }
        return out;
    }
}
