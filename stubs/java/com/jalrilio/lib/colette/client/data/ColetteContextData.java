/*
 * Stand-in for the Colette analytics client library (com.jalrilio.lib.colette.client), which is not
 * in the tree and not served. It builds the event from the context data and posts it as JSON to
 * the Colette endpoint of the stand-in server.
 */
package com.jalrilio.lib.colette.client.data;

import com.google.gson.JsonObject;

/**
 * Where and by what an event was raised. Absent parts are left out of the event.
 */
public class ColetteContextData {

    private final Device device;
    private final Geolocation geolocation;
    private final Module module;
    private final Network network;
    private final Os os;
    private final User user;

    private ColetteContextData(Builder builder) {
        device = builder.device;
        geolocation = builder.geolocation;
        module = builder.module;
        network = builder.network;
        os = builder.os;
        user = builder.user;
    }

    /**
     * Writes the context as the flat fields of an event body.
     */
    public void writeTo(JsonObject body) {
        if (module != null) {
            body.addProperty("moduleName", module.name);
            body.addProperty("moduleVersionName", module.versionName);
            body.addProperty("moduleVersionCode", module.versionCode);
            body.addProperty("moduleInstallId", module.installId);
            body.addProperty("licenseId", module.licenseId);
        }
        if (device != null) {
            body.addProperty("deviceManufacturer", device.manufacturer);
            body.addProperty("deviceModel", device.model);
            body.addProperty("deviceId", device.identifier);
        }
        if (os != null) {
            body.addProperty("osName", os.name);
            body.addProperty("osVersion", os.version);
            body.addProperty("osSdkInt", os.sdkInt);
        }
        if (geolocation != null) {
            body.addProperty("geoLatitude", geolocation.latitude);
            body.addProperty("geoLongitude", geolocation.longitude);
            body.addProperty("geoAltitude", geolocation.altitude);
            body.addProperty("geoHorizontalAccuracy", geolocation.horizontalAccuracy);
            body.addProperty("geoVerticalAccuracy", geolocation.verticalAccuracy);
            body.addProperty("geoProvider", geolocation.provider);
        }
        if (network != null) {
            body.addProperty("networkType", network.type);
            body.addProperty("networkIsp", network.isp);
            body.addProperty("networkExtraInfo", network.extraInfo);
        }
        if (user != null) {
            body.addProperty("bearer", user.bearer);
        }
    }

    public static final class Builder {
        private Device device;
        private Geolocation geolocation;
        private Module module;
        private Network network;
        private Os os;
        private User user;

        public Builder device(Device device) {
            this.device = device;
            return this;
        }

        public Builder geolocation(Geolocation geolocation) {
            this.geolocation = geolocation;
            return this;
        }

        public Builder module(Module module) {
            this.module = module;
            return this;
        }

        public Builder network(Network network) {
            this.network = network;
            return this;
        }

        public Builder os(Os os) {
            this.os = os;
            return this;
        }

        public Builder user(User user) {
            this.user = user;
            return this;
        }

        public ColetteContextData build() {
            return new ColetteContextData(this);
        }
    }
}
