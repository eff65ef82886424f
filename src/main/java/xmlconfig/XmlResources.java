package xmlconfig;

import ru.pelraro.cloud.R;

/** XML resources of the app, by the names its code uses. */
public final class XmlResources {
    private XmlResources() {
    }

    public static final int servicesXml = R.xml.servicesXml;
}
