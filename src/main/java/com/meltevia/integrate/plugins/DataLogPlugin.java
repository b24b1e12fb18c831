/*
 * Wraps the shared RDataLogAnalytics instance in a lazily created singleton that turns SDK
 * configuration, lifecycle calls and game-reported events into analytics calls. init and
 * updateRDataConfig build an RDataConfig from SDKConfigData and pass it on only when both the
 * project and log URL values are set. gameEvent is the main path: it refreshes role info, copies
 * the caller's extra parameters, picks an event name by numeric code through the private helpers,
 * and then hands the same parameter map to ReportEventHelper. Role and user info live in the
 * analytics object and are cleared on logout.
 */
package com.meltevia.integrate.plugins;

import android.text.TextUtils;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.process.event.StartUpProcessEvent;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.helper.ReportEventHelper;
import com.renlara.sdk.common.util.IntegerUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ObjectUtils;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.renlara.sdk.data.RDataLogAnalytics;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.RDataConfig;
import com.renlara.sdk.data.event.ClickEvent;
import com.renlara.sdk.data.event.PageViewEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.event.base.TrackEvent;
import com.renlara.sdk.data.interfaces.IRoleInfo;
import com.renlara.sdk.data.interfaces.IUserInfo;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataLogPlugin {
    /**
     * Every public call on this class is forwarded to this single analytics object.
     */
    private final RDataLogAnalytics analytics;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DataLogPlugin INSTANCE;

    public static DataLogPlugin getInstance() {
        if (INSTANCE == null) {
            synchronized (DataLogPlugin.class) {
                if (INSTANCE == null) {
                    RDataLogAnalytics analytics = RDataLogAnalytics.getInstance();
                    INSTANCE = new DataLogPlugin(analytics);
                }
            }
        }
        return INSTANCE;
    }

    private DataLogPlugin(RDataLogAnalytics analytics) {
        ObjectUtils.assertNotNull(analytics);
        this.analytics = analytics;
    }

    /**
     * When getRDataConfig returns null, analytics is not initialised and only the error logged
     * there remains.
     */
    public void init(SDKConfigData sdkConfigData) {
        RDataConfig rDataConfig = getRDataConfig(sdkConfigData);
        if (rDataConfig != null) {
            analytics.init(rDataConfig);
            LogUtils.d("init DataLogPlugin success");
        }
    }

    /**
     * 更新隐私权限
     */
    public void updatePrivacyState(boolean state) {
        analytics.updatePrivacyState(state);
    }

    /**
     * 更新 RDataConfig
     */
    public void updateRDataConfig(SDKConfigData sdkConfigData) {
        RDataConfig rDataConfig = getRDataConfig(sdkConfigData);
        if (rDataConfig != null) {
            analytics.updateConfig(rDataConfig);
            LogUtils.d("init updateRDataConfig success");
        }
    }

    public void onResume() {
        analytics.onResume();
    }

    public void onPause() {
        analytics.onPause();
    }

    public void onDestroy() {
        analytics.onDestroy();
    }

    /**
     * 上报事件
     *
     * @param event    自定义事件
     * @param paramMap 事件参数
     */
    public void trackEvent(String event, Map<String, Object> paramMap) {
        // Custom events built here get an empty description and the GAME source.
        EventBean bean = new EventBean(event, "");
        trackEvent(new TrackEvent(EventSource.GAME, bean, paramMap));
    }

    /**
     * 上报事件
     *
     * @param type     0 ProcessBean 1 PageBean 2  ClickBean 其他 TrackEvent
     * @param bean     事件
     * @param paramMap 事件参数
     */
    public void trackEvent(int type, EventBean bean, Map<String, Object> paramMap) {
        // The casts below need bean to be the subclass that matches type; a mismatch throws
        // ClassCastException rather than being logged.
        if (bean == null) {
            LogUtils.e("EventBean is empty ！");
            return;
        }
        if (type == 0) {
            trackEvent(new StartUpProcessEvent(EventSource.GAME, (ProcessBean) bean, paramMap));
        } else if (type == 1) {
            trackEvent(new PageViewEvent(EventSource.GAME, (PageBean) bean, paramMap));
        } else if (type == 2) {
            trackEvent(new ClickEvent(EventSource.GAME, (ClickBean) bean, paramMap));
        } else {
            trackEvent(new TrackEvent(EventSource.GAME, bean, paramMap));
        }
    }

    /**
     * 上报事件
     *
     * @param trackEvent 自定义事件
     */
    public void trackEvent(TrackEvent trackEvent) {
        analytics.trackEvent(trackEvent);
    }

    /**
     * 游戏事件上报
     */
    public void gameEvent(SubmitExtraDataParams submitExtraDataParams, String exInfo) {
        // When the params carry a role, it is pushed to the analytics object before any event
        // below is tracked.
        ObjectUtils.assertNotNull(submitExtraDataParams);
        RoleParams roleParams = submitExtraDataParams.getRoleParams();
        if (roleParams != null) {
            analytics.updateRoleInfo(transform(roleParams));
        }
        int code = submitExtraDataParams.getCode();
        HashMap<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> exMap = submitExtraDataParams.getExtraParamsMap();
        if (exMap != null && !exMap.isEmpty()) {
            // The caller's extras go in first, so code and exInfo below overwrite any extras with
            // the same keys.
            paramsMap.putAll(exMap);
        }
        paramsMap.put("code", code);
        paramsMap.put("exInfo", submitExtraDataParams.getExInfo());
        // Codes 1020, 1040, 1024, 1042, 1090 and 9999 get named events; any other code is tracked
        // with its own number as the event name, so code 2001 becomes event "2001".
        switch (code) {
            case 1020:
                // Login reads the stored login result from MelteviaState rather than the params; a
                // null result yields account type 0 and empty strings.
                login(MelteviaState.getInstance().getResult(), paramsMap);
                break;
            case 1040:
                // roleParams may be null here, and transform then reports empty strings and zero
                // levels.
                createRole(roleParams, paramsMap);
                break;
            case 1024:
                enterGame(roleParams, paramsMap);
                AbsProcessEventHelper.enterGame();
                break;
            case 1042:
                roleLevelUp(roleParams, paramsMap);
                break;
            case 1090:
                logout(paramsMap);
                break;
            case 9999:
                // exInfo must be a JSON object holding eventToken and eventName; if parsing fails
                // or either key is missing, the error is only logged, no custom event is tracked,
                // and the map still goes to ReportEventHelper below.
                try {
                    JSONObject exInfoObject = new JSONObject(submitExtraDataParams.getExInfo());
                    String eventToken = exInfoObject.getString("eventToken");
                    String eventDescribe = exInfoObject.getString("eventName");
                    paramsMap.put("event_token", eventToken);
                    paramsMap.put("event_description", eventDescribe);
                    EventBean eventBean = new EventBean("customEvent", eventDescribe);
                    trackEvent(new TrackEvent(EventSource.GAME, eventBean, paramsMap));
                } catch (Exception e) {
                    LogUtils.e("9999 event error：" + e.getMessage());
                }
                break;
            default:
                EventBean eventBean = new EventBean(String.valueOf(code), "");
                trackEvent(new TrackEvent(EventSource.GAME, eventBean, paramsMap));
        }
        // Runs for every code after dispatch with the same map, so it also sees changes made by
        // the helpers, such as event_token for 9999 or online_time turned into a BigInteger on
        // logout.
        ReportEventHelper.getInstance().reportEvent(submitExtraDataParams.getCode(), paramsMap);
    }

    private void login(LoginResult loginResult, HashMap<String, Object> properties) {
        analytics.updateUserInfo(transform(loginResult));
        EventBean eventBean = new EventBean("client_Login", "客户端登录");
        trackEvent(new TrackEvent(EventSource.GAME, eventBean, properties));
    }

    private void createRole(RoleParams roleParams, Map<String, Object> properties) {
        analytics.updateRoleInfo(transform(roleParams));
        EventBean eventBean = new EventBean("createRole", "创建角色");
        trackEvent(new TrackEvent(EventSource.GAME, eventBean, properties));

    }

    private void enterGame(RoleParams roleParams, Map<String, Object> properties) {
        analytics.updateRoleInfo(transform(roleParams));
        EventBean eventBean = new EventBean("enterGame", "进入游戏");
        trackEvent(new TrackEvent(EventSource.GAME, eventBean, properties));
    }

    private void roleLevelUp(RoleParams roleParams, Map<String, Object> properties) {
        analytics.updateRoleInfo(transform(roleParams));
        EventBean eventBean = new EventBean("roleLevel", "角色升级");
        trackEvent(new TrackEvent(EventSource.GAME, eventBean, properties));
    }

    private void logout(Map<String, Object> properties) {
        // online_time is rebuilt as a BigInteger from its string form, so both "3600" and 3600
        // become 3600; a value that does not parse is left unchanged and logged.
        if (properties.containsKey("online_time")) {
            try {
                Object onlineTime = properties.get("online_time");
                if (onlineTime != null) {
                    BigInteger integer = new BigInteger(onlineTime.toString());
                    properties.put("online_time", integer);
                }
            } catch (NumberFormatException e) {
                LogUtils.e("online_time 转换失败：" + e.getMessage());
            }
        }
        EventBean eventBean = new EventBean("logout", "客户端登出");
        trackEvent(new TrackEvent(EventSource.GAME, eventBean, properties));
        // Role and user info are cleared only after the logout event has been tracked.
        analytics.updateRoleInfo(null);
        analytics.updateUserInfo(null);
    }

    /**
     * subChannelId is normalised so that an empty or missing value becomes an empty string; the
     * other values are passed through as read.
     */
    private ChannelInfo transform(SDKConfigData configData) {
        ChannelInfo channelInfo = new ChannelInfo(configData.getValue("appId"));
        channelInfo.setPackageId(configData.getValue("packageId"));
        channelInfo.setChannelId(configData.getValue("channelId"));
        String subChannelId = configData.getValue("subChannelId");
        channelInfo.setSubChannelId(!TextUtils.isEmpty(subChannelId) ? subChannelId : "");
        channelInfo.setSdkVersion(configData.getValue("sdkVersion"));
        channelInfo.setSdkAbstractVersion(configData.getValue("sdkAbstractVersion"));
        return channelInfo;
    }

    /**
     * Each getter checks for a null result and then returns 0 or an empty string; with a non-null
     * result, the values come back exactly as the result gives them, including null.
     */
    private IUserInfo transform(LoginResult loginResult) {
        return new IUserInfo() {
            @Override
            public int getAccountType() {
                if (loginResult == null) {
                    return 0;
                }
                return loginResult.getLoginWay();
            }

            @Override
            public String getGameUserId() {
                if (loginResult == null) {
                    return "";
                }
                return loginResult.getUserId();
            }

            @Override
            public String getPlatformAccount() {
                if (loginResult == null) {
                    return "";
                }
                return loginResult.getThirdAccount();
            }

            @Override
            public String getEmail() {
                if (loginResult == null) {
                    return "";
                }
                return loginResult.getEmail();
            }

            @Override
            public String getPhoneNumber() {
                if (loginResult == null) {
                    return "";
                }
                return loginResult.getPhoneNumber();
            }

            @Override
            public String getRegisterTime() {
                if (loginResult == null) {
                    return "";
                }
                return loginResult.getRegisterTime();
            }
        };
    }

    /**
     * Every string getter maps a null params object or a null field to an empty string, and the
     * level getters fall back to 0, so even a null role yields a usable IRoleInfo.
     */
    private IRoleInfo transform(RoleParams roleParams) {
        return new IRoleInfo() {
            @Override
            public String getGameZoneId() {
                if (roleParams == null || roleParams.getServerId() == null) {
                    return "";
                }
                return roleParams.getServerId();
            }

            @Override
            public String getGameZoneName() {
                if (roleParams == null || roleParams.getServerName() == null) {
                    return "";
                }
                return roleParams.getServerName();
            }

            @Override
            public String getRoleId() {
                if (roleParams == null || roleParams.getRoleId() == null) {
                    return "";
                }
                return roleParams.getRoleId();
            }

            @Override
            public String getRoleNickName() {
                if (roleParams == null || roleParams.getRoleName() == null) {
                    return "";
                }
                return roleParams.getRoleName();
            }

            @Override
            public int getVipLevel() {
                if (roleParams == null) {
                    return 0;
                }
                return roleParams.getVipLevel();
            }

            @Override
            public int getRoleLevel() {
                if (roleParams == null) {
                    return 0;
                }
                // The level is parsed from text, with 0 as the fallback passed to
                // IntegerUtils.parseInt.
                return IntegerUtils.parseInt(roleParams.getRoleLevel(), 0);
            }

            @Override
            public String getRoleType() {
                if (roleParams == null || roleParams.getRoleType() == null) {
                    return "";
                }
                return roleParams.getRoleType();
            }

            @Override
            public String getRoleTypeId() {
                if (roleParams == null || roleParams.getRoleTypeId() == null) {
                    return "";
                }
                return roleParams.getRoleTypeId();
            }

            @Override
            public String getRoleGender() {
                if (roleParams == null || roleParams.getRoleGender() == null) {
                    return "";
                }
                return roleParams.getRoleGender();
            }

            @Override
            public String getFightPower() {
                if (roleParams == null || roleParams.getFightPower() == null) {
                    return "";
                }
                return roleParams.getFightPower();
            }

            @Override
            public String getGuildId() {
                // The guild id is taken from the role's partyId.
                if (roleParams == null || roleParams.getPartyId() == null) {
                    return "";
                }
                return roleParams.getPartyId();
            }
        };
    }


    /**
     * Returns null when either reportDataProject or logcenterUrl is empty; debug mode is on only
     * when isDebug is exactly "1", so "true" or "0" both leave it off.
     */
    public RDataConfig getRDataConfig(SDKConfigData configData) {
        String reportDataProject = configData.getValue("reportDataProject");
        String reportDataUrl = configData.getValue("logcenterUrl");
        if (TextUtils.isEmpty(reportDataProject) || TextUtils.isEmpty(reportDataUrl)) {
            LogUtils.e("reportDataProject or logcenterUrl is null!");
            return null;
        }
        ChannelInfo channelInfo = transform(configData);
        return new RDataConfig.RDataBuilder()
                .setDebug("1".equals(configData.getValue("isDebug")))
                .setPrivacy(PrivacyUtils.isShowPrivacy())
                .setProject(reportDataProject)
                .setLogUrl(reportDataUrl)
                .setChanelInfo(channelInfo)
                .build();
    }
}
