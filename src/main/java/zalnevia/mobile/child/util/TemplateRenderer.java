/*
 * Wraps an HTML fragment in the templet.html asset. The asset is parsed with Jsoup once and
 * cached. Each call then replaces the inner HTML of the element with id data and returns the whole
 * document's HTML.
 */
package zalnevia.mobile.child.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

import jodd.io.StreamUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import zalnevia.mobile.child.model.SystemException;

public class TemplateRenderer {

    private static Document templateDocument = null;

    public static String renderTemplate(Context context, String html) throws SystemException {
        // A failed load leaves the cache null, so the next call tries again.
        if (templateDocument == null) {
            InputStream inputStream = null;
            try {
                AssetManager assetManager = context.getResources().getAssets();
                inputStream = assetManager.open("templet.html");
                templateDocument = Jsoup.parse(inputStream, "UTF-8", "http://file.kidsapp.example/");
            } catch (Exception e) {
                throw new SystemException("模版文件加载失败！", e);
            } finally {
                StreamUtil.close(inputStream);
            }
        }
        // The cached document is shared, so each call overwrites the previous call's fragment.
        Element dataElement = templateDocument.getElementById("data");
        dataElement.html(html);
        return templateDocument.html();
    }
}
