package com.renlara.sdk.data.interfaces;

/**
 * The player's game role, as analytics reports it.
 */
public interface IRoleInfo {

    String getGameZoneId();

    String getGameZoneName();

    String getRoleId();

    String getRoleNickName();

    int getVipLevel();

    int getRoleLevel();

    String getRoleType();

    String getRoleTypeId();

    String getRoleGender();

    String getFightPower();

    String getGuildId();
}
