/*
 * Maps integer plugin types to class names read from an XML file in the app's assets, then builds
 * instances of those classes by reflection. Callers get the single shared object through
 * getInstance. init must run before initComponent for the loaded table to apply. Until that table
 * has entries, every type counts as supported and names are looked up in supportedTest instead.
 */
package com.renlara.pluginlibs;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 推送具体实现类加载工具类,从assets下的配置文件里获取插件类型与类名的对应关系
 */
public class ComponentFactory {
	/**
	 * Volatile so the double-checked creation in getInstance hands other threads a fully built
	 * object.
	 */
	private static volatile ComponentFactory instance;
	private static final String TAG = "ComponentFactory";
	/**
	 * Set at the start of loading, so init parses the config at most once, even when that parse
	 * fails.
	 */
	private boolean isComponentFactoryInit;
	private Map<Integer, String> supportedComponents;
	private Map<Integer, String> supportedTest;

	private ComponentFactory() {
		isComponentFactoryInit = false;
		this.supportedComponents = new HashMap<Integer, String>();
		this.supportedTest = new HashMap<Integer, String>();
	}
	
	public static  ComponentFactory getInstance() {
		if (instance == null)
            synchronized (ComponentFactory.class) {
                if (instance == null)
                    instance = new ComponentFactory();
            }
        return instance;
	}


	public void init(Context paramContext, String config) {
		if (isComponentFactoryInit)
			return;
		loadComponentInfo(paramContext, config);
	}

	/**
	 * Loads the class by its configured name and calls its no-argument constructor. An unsupported
	 * type, a missing class or a failing constructor each give null.
	 */
	public Object initComponent(int paramInt) {
		try {
			if (!isSupportComponent(paramInt)) {
				Log.e(TAG, "The config of channel is not support plugin type:"
						+ paramInt);
				return null;
			}
			String str = getComponentName(paramInt);
			Class<?> localClass = Class.forName(str);
			Object object = localClass.newInstance();
			return object;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}

	}

	private String getComponentName(int paramInt) {
		if (isSupportComponent(paramInt)) {
			if (this.supportedComponents.isEmpty()) {
				return this.supportedTest.get(paramInt);
			}
			return this.supportedComponents.get(paramInt);
		}
		return null;
	}

	private boolean isSupportComponent(int paramInt) {
		if (this.supportedComponents.isEmpty()) {
			return true;
		}
		return this.supportedComponents.containsKey(paramInt);
	}

	private void loadComponentInfo(Context paramContext, String config) {
		isComponentFactoryInit = true;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		AssetManager assetManager = paramContext.getAssets();
		try (InputStream is = assetManager.open(config)) {
			xmlPullParser.setInput(is, "utf-8");

			int type = xmlPullParser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					if (("plugin".equals(tagName))) {
						// Attributes are read by position: the first must be the class name and
						// the second the decimal type. A non-numeric type throws and ends parsing
						// but keeps the entries already read, and a repeated type replaces the
						// earlier name.
						String name = xmlPullParser.getAttributeValue(0);
						int pluginType = Integer.parseInt(xmlPullParser.getAttributeValue(1));
						this.supportedComponents.put(pluginType, name);
					}
					break;
				}
				
				type =xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
