package com.jalrilio.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the platform's GraphQL API at {@code <server>/<subdomain>/graphql} (user, mario, scenario, store,
 * optimus, sid, thing, bleam, forest, pentair-meem): each root field the program's operations ask for, answered
 * from the users, things, bleams, scenarios, resources, messages, form templates and contacts the server holds
 * (seeded from stubs/data/seed.json and changed by what it is sent), including the multipart storeResource
 * upload. A Bearer token the sign-in service does not know (or that expired) gets HTTP 401.
 */
final class Platform {

    /** The root fields each subdomain serves. */
    private static final Map<String, List<String>> FIELDS = new HashMap<>();

    static {
        FIELDS.put("user", Arrays.asList("me", "refreshToken", "checkSignupEmail", "checkSignupPassword", "registerUser",
                "generateTokenToResetUserForgottenPassword", "changeEmail", "changePassword", "updateUser", "user"));
        FIELDS.put("mario", Arrays.asList("application"));
        FIELDS.put("scenario", Arrays.asList("matchingScenario"));
        FIELDS.put("store", Arrays.asList("resources", "deleteResources", "storeResource"));
        FIELDS.put("optimus", Arrays.asList("matchingAppMessage"));
        FIELDS.put("sid", Arrays.asList("registerInstallation", "removeTokenFromInstallation"));
        FIELDS.put("thing", Arrays.asList("things", "pushThingEvent"));
        FIELDS.put("bleam", Arrays.asList("bleams"));
        FIELDS.put("forest", Arrays.asList("formTemplates", "pushFormEvent"));
        FIELDS.put("pentair-meem", Arrays.asList("contacts", "confirmInstallationForContact"));
    }

    private final StubServer server;

    Platform(StubServer server) {
        this.server = server;
    }

    void handle(HttpExchange exchange, StubServer.Request request) throws IOException {
        String path = request.path.substring(0, request.path.length() - "/graphql".length());
        String subdomain = path.substring(path.lastIndexOf('/') + 1);
        String authorization = request.header("Authorization");
        JsonObject user = server.user(request);
        if (user == null && authorization != null && authorization.startsWith("Bearer ")) {
            StubServer.json(exchange, 401, new JsonObject());
            return;
        }
        String contentType = request.header("Content-Type");
        JsonObject body;
        Map<String, byte[]> files = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            body = multipart(contentType, request.body, files);
        } else {
            body = request.json();
        }
        if (!request.method.equals("POST") || body == null || !body.has("query")) {
            StubServer.json(exchange, 400, errors(new GraphQL.Failure("unspecified-exception", "No GraphQL query in the request")));
            return;
        }
        GraphQL document;
        try {
            document = new GraphQL(body.get("query").getAsString(), server.seed.getAsJsonObject("interfaces"));
        } catch (RuntimeException e) {
            StubServer.json(exchange, 400, errors(new GraphQL.Failure("unspecified-exception", "Syntax error: " + e.getMessage())));
            return;
        }
        List<String> served = FIELDS.get(subdomain);
        for (GraphQL.Operation operation : document.operations) {
            for (GraphQL.Selection field : operation.selections) {
                if (!field.name.equals("__typename") && (served == null || !served.contains(field.name))) {
                    StubServer.json(exchange, 200, errors(new GraphQL.Failure("unspecified-exception",
                            "Cannot query field \"" + field.name + "\" on the " + subdomain + " API")));
                    return;
                }
            }
        }
        JsonObject variables = body.has("variables") && body.get("variables").isJsonObject() ? body.getAsJsonObject("variables") : null;
        Call call = new Call(user, files);
        synchronized (server.lock) {
            StubServer.json(exchange, 200, document.execute(variables, call));
        }
    }

    private static JsonObject errors(GraphQL.Failure failure) {
        JsonObject response = new JsonObject();
        JsonArray errors = new JsonArray();
        errors.add(failure.toJson());
        response.add("errors", errors);
        return response;
    }

    /** The form-data parts: "graphql" (or "operations") is the request, the others are files by part name. */
    private static JsonObject multipart(String contentType, byte[] body, Map<String, byte[]> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject request = null;
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher filename = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (filename.find()) {
                files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                files.put(name.group(1) + "#filename", filename.group(1).getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.group(1).equals("graphql") || name.group(1).equals("operations")) {
                request = JsonParser.parseString(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        return request;
    }

    /** One request's resolver: the signed-in user (or null) and the uploaded files. */
    private final class Call implements GraphQL.Resolver {
        final JsonObject user;
        final Map<String, byte[]> files;

        Call(JsonObject user, Map<String, byte[]> files) {
            this.user = user;
            this.files = files;
        }

        private JsonObject signedIn() throws GraphQL.Failure {
            if (user == null) {
                throw new GraphQL.Failure("access-denied-exception", "Authentication required");
            }
            return user;
        }

        @Override
        public JsonElement resolve(String field, JsonObject args, JsonObject variables) throws GraphQL.Failure {
            JsonObject input = args.has("input") ? args.getAsJsonObject("input") : args;
            switch (field) {
                case "me":
                    return user != null ? userView(user) : anonymous();
                case "refreshToken": {
                    JsonObject tokens = server.keycloak.refresh(StubServer.string(input, "token"));
                    if (tokens == null) {
                        throw new GraphQL.Failure("token-invalid-exception", "Invalid refresh token");
                    }
                    JsonObject auth = object("Auth", "accessToken", tokens.get("access_token"));
                    auth.add("refreshToken", tokens.get("refresh_token"));
                    auth.add("expiresIn", tokens.get("expires_in"));
                    return object("RefreshTokenPayload", "auth", auth);
                }
                case "checkSignupEmail":
                    checkEmail(StubServer.string(input, "email"));
                    return object("CheckSignupEmailPayload", "success", new JsonPrimitive(true));
                case "checkSignupPassword":
                    checkPassword(StubServer.string(input, "password"));
                    return object("CheckSignupPasswordPayload", "success", new JsonPrimitive(true));
                case "registerUser":
                    return object("RegisterUserPayload", "user", userView(register(input)));
                case "generateTokenToResetUserForgottenPassword": {
                    JsonObject known = server.user(StubServer.string(input, "email"));
                    if (known != null) {
                        JsonObject reset = new JsonObject();
                        reset.add("userId", known.get("id"));
                        reset.addProperty("token", UUID.randomUUID().toString());
                        reset.addProperty("date", StubServer.iso(System.currentTimeMillis()));
                        server.table("passwordResets").add(reset);
                    }
                    return object("GenerateTokenToResetUserForgottenPasswordPayload", "success", new JsonPrimitive(true));
                }
                case "changeEmail": {
                    JsonObject me = signedIn();
                    checkEmail(StubServer.string(input, "email"));
                    me.addProperty("email", StubServer.string(input, "email"));
                    touch(me);
                    return object("ChangeEmailPayload", "user", userView(me));
                }
                case "changePassword": {
                    JsonObject me = signedIn();
                    if (!me.get("password").getAsString().equals(StubServer.string(input, "oldPassword"))) {
                        throw new GraphQL.Failure("bad-credentials-exception", "The current password is wrong");
                    }
                    checkPassword(StubServer.string(input, "password"));
                    me.addProperty("password", StubServer.string(input, "password"));
                    me.addProperty("lastPasswordChangeDate", StubServer.iso(System.currentTimeMillis()));
                    return object("ChangePasswordPayload", "success", new JsonPrimitive(true));
                }
                case "updateUser":
                    return object("UpdateUserPayload", "user", userView(update(signedIn(), input)));
                case "user": {
                    signedIn();
                    JsonObject found = server.find("users", "id", StubServer.string(args, "id"));
                    return found == null ? JsonNull.INSTANCE : userView(found);
                }
                case "application":
                    return application(StubServer.string(args, "id"));
                case "matchingScenario":
                    return matchingScenario(args.getAsJsonObject("context"));
                case "resources":
                    return resources(StubServer.string(args, "bucketId"), args.get("query"));
                case "deleteResources":
                    signedIn();
                    return deleteResources(input);
                case "storeResource":
                    signedIn();
                    return storeResource(input, files);
                case "matchingAppMessage":
                    return matchingAppMessage(args.getAsJsonObject("context"), StubServer.string(variables, "language"), user != null);
                case "registerInstallation":
                    return registerInstallation(input);
                case "removeTokenFromInstallation":
                    return removeToken(input);
                case "things":
                    signedIn();
                    return page("things", args.get("query"), "ThingConnection");
                case "bleams":
                    signedIn();
                    return page("bleams", args.get("query"), "BleamConnection");
                case "formTemplates": {
                    signedIn();
                    JsonArray templates = new JsonArray();
                    for (JsonElement template : server.table("formTemplates")) {
                        String workspace = StubServer.string(args, "workspace");
                        if (workspace == null || workspace.equals(StubServer.string(template.getAsJsonObject(), "workspace"))) {
                            templates.add(formTemplateView(template.getAsJsonObject()));
                        }
                    }
                    return templates;
                }
                case "pushThingEvent":
                    return object("PushThingEventPayload", "event", pushThingEvent(signedIn(), input.getAsJsonObject("event")));
                case "pushFormEvent":
                    return object("PushFormEventPayload", "event", pushFormEvent(signedIn(), input.getAsJsonObject("event")));
                case "contacts":
                    signedIn();
                    return contacts(args.getAsJsonObject("query"));
                case "confirmInstallationForContact": {
                    signedIn();
                    JsonObject contact = server.find("contacts", "id", StubServer.string(input, "contactId"));
                    if (contact == null) {
                        throw new GraphQL.Failure("resource-conflict-exception", "No such contact");
                    }
                    contact.add("installation", input.get("thingId"));
                    return object("ConfirmInstallationForContactPayload", "contact", contactView(contact));
                }
                default:
                    throw new GraphQL.Failure("unspecified-exception", "Unknown field " + field);
            }
        }
    }

    // ---- users

    private void checkEmail(String email) throws GraphQL.Failure {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new GraphQL.Failure("invalid-email-exception", "Invalid e-mail").with("email", email);
        }
        if (server.user(email) != null) {
            throw new GraphQL.Failure("not-available-email-exception", "E-mail already used").with("email", email);
        }
    }

    private void checkPassword(String password) throws GraphQL.Failure {
        JsonObject policy = server.seed.getAsJsonObject("passwordPolicy");
        int min = policy.get("minimumLength").getAsInt();
        int max = policy.get("maximumLength").getAsInt();
        int length = password == null ? 0 : password.length();
        if (length < min || length > max) {
            throw new GraphQL.Failure("invalid-password-length-exception", "Invalid password length")
                    .with("minimumLength", min).with("maximumLength", max).with("passwordLength", length);
        }
        if (!password.matches(policy.get("format").getAsString())) {
            throw new GraphQL.Failure("invalid-password-format-exception", "Invalid password format")
                    .with("format", policy.get("format").getAsString());
        }
    }

    private JsonObject register(JsonObject input) throws GraphQL.Failure {
        checkEmail(StubServer.string(input, "email"));
        checkPassword(StubServer.string(input, "password"));
        JsonObject user = new JsonObject();
        for (String key : new String[]{"email", "password", "firstName", "lastName", "externalId", "phone", "country", "language"}) {
            user.add(key, input.has(key) ? input.get(key) : JsonNull.INSTANCE);
        }
        user.add("labels", input.has("labels") && input.get("labels").isJsonArray() ? input.get("labels") : new JsonArray());
        user.add("workspaceIds", input.has("workspaceIds") && input.get("workspaceIds").isJsonArray() ? input.get("workspaceIds") : new JsonArray());
        user.add("additionalProperties", input.has("additionalProperties") && input.get("additionalProperties").isJsonObject()
                ? input.get("additionalProperties") : new JsonObject());
        user.addProperty("verified", false);
        completeUser(user, UUID.randomUUID().toString());
        server.table("users").add(user);
        return user;
    }

    /** Fills what the platform sets itself on a user: id, flags, dates, avatar file. */
    static void completeUser(JsonObject user, String uuid) {
        String now = StubServer.iso(System.currentTimeMillis());
        if (!user.has("id")) {
            user.addProperty("id", "nx:user:pentair#" + uuid);
        }
        for (String key : new String[]{"labels", "workspaceIds"}) {
            if (!user.has(key)) {
                user.add(key, new JsonArray());
            }
        }
        if (!user.has("additionalProperties")) {
            user.add("additionalProperties", new JsonObject());
        }
        if (!user.has("disabled")) {
            user.addProperty("disabled", false);
        }
        if (!user.has("verified")) {
            user.addProperty("verified", false);
        }
        if (!user.has("avatar")) {
            user.addProperty("avatar", uuid + ".png");
        }
        user.addProperty("creationDate", now);
        user.addProperty("lastUpdateDate", now);
    }

    private JsonObject update(JsonObject me, JsonObject input) throws GraphQL.Failure {
        if (!me.get("id").getAsString().equals(StubServer.string(input, "id"))) {
            throw new GraphQL.Failure("access-denied-exception", "A user can only update themselves");
        }
        for (String key : new String[]{"firstName", "lastName", "externalId", "phone", "country", "language"}) {
            if (input.has(key)) {
                me.add(key, input.get(key));
            }
        }
        if (input.has("additionalProperties") && input.get("additionalProperties").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : input.getAsJsonObject("additionalProperties").entrySet()) {
                me.getAsJsonObject("additionalProperties").add(entry.getKey(), entry.getValue());
            }
        }
        touch(me);
        return me;
    }

    private static void touch(JsonObject record) {
        record.addProperty("lastUpdateDate", StubServer.iso(System.currentTimeMillis()));
    }

    private JsonObject anonymous() {
        JsonObject user = new JsonObject();
        user.addProperty("id", "nx:user#anonymous");
        user.addProperty("email", "anonymous@anonymous");
        completeUser(user, "anonymous");
        user.addProperty("avatar", (String) null);
        return userView(user);
    }

    /** The user as the platform shows it: profile, organisation, roles per workspace, sync fields. */
    private JsonObject userView(JsonObject user) {
        JsonObject view = object("User", "id", user.get("id"));
        for (String key : new String[]{"externalId", "firstName", "lastName", "email", "phone", "country", "disabled", "verified",
                "labels", "creationDate", "lastUpdateDate", "lastPasswordChangeDate"}) {
            view.add(key, user.has(key) ? user.get(key) : JsonNull.INSTANCE);
        }
        JsonObject organization = server.seed.getAsJsonObject("organization");
        JsonObject organizationView = object("Organization", "id", organization.get("id"));
        organizationView.add("name", organization.get("name"));
        organizationView.add("avatar", JsonNull.INSTANCE);
        view.add("organization", organizationView);
        view.add("avatar", user.get("avatar").isJsonNull() ? JsonNull.INSTANCE
                : object("Image", "href", new JsonPrimitive(server.store.link("avatar", user.get("avatar").getAsString()))));
        JsonArray workspaceRoles = new JsonArray();
        for (JsonElement workspaceId : user.getAsJsonArray("workspaceIds")) {
            JsonObject workspace = server.find("workspaces", "id", workspaceId.getAsString());
            if (workspace != null) {
                JsonObject entry = object("WorkspaceRoles", "workspace", workspaceView(workspace));
                entry.add("roles", list(roleView(workspace.get("role").getAsString(), "WorkspaceRole")));
                workspaceRoles.add(entry);
            }
        }
        view.add("workspaceRoles", workspaceRoles);
        view.add("roles", list(roleView(server.seed.get("organizationRole").getAsString(), "OrganizationRole")));
        JsonObject additional = object("DataConnection", "dataMergedView", user.get("additionalProperties"));
        additional.add("edges", new JsonArray());
        view.add("additionalProperties", additional);
        view.add("preferences", object("UserPreferences", "language", user.has("language") ? user.get("language") : JsonNull.INSTANCE));
        boolean verified = user.get("verified").getAsBoolean();
        view.addProperty("emailVerificationStatus", verified ? "VERIFIED" : "UNVERIFIED");
        view.add("lastEmailVerificationDate", verified ? user.get("creationDate") : JsonNull.INSTANCE);
        view.add("lastVerificationEmailSentDate", user.get("creationDate"));
        view.add("bleam", object("Bleam", "ubcode", JsonNull.INSTANCE));
        view.add("createdBy", edge(user.get("id")));
        view.add("lastUpdatedBy", edge(user.get("id")));
        view.add("lastPasswordChangedBy", user.has("lastPasswordChangeDate") ? edge(user.get("id")) : JsonNull.INSTANCE);
        return view;
    }

    private JsonObject workspaceView(JsonObject workspace) {
        JsonObject view = object("Workspace", "id", workspace.get("id"));
        view.add("name", workspace.get("name"));
        dated(view, server.seed.get("since"));
        return view;
    }

    private JsonObject roleView(String name, String typename) {
        JsonObject role = server.seed.getAsJsonObject("roles").getAsJsonObject(name);
        JsonObject view = object(typename, "id", role.get("id"));
        view.addProperty("name", name);
        view.add("description", role.get("description"));
        view.addProperty("weight", 1);
        java.math.BigInteger mask = java.math.BigInteger.ZERO;
        JsonArray privileges = new JsonArray();
        for (JsonElement privilege : role.getAsJsonArray("privileges")) {
            JsonObject item = privilege.getAsJsonObject().deepCopy();
            item.addProperty("__typename", "Privilege");
            privileges.add(item);
            mask = mask.setBit(item.get("ordinal").getAsInt());
        }
        JsonObject privilegesView = object("Privileges", "privileges", privileges);
        privilegesView.addProperty("mask", mask.toString(16));
        view.add("privileges", privilegesView);
        dated(view, server.seed.get("since"));
        return view;
    }

    // ---- application, scenario, messages

    private JsonElement application(String id) {
        for (JsonElement application : server.table("applications")) {
            if (id != null && id.endsWith(":" + application.getAsJsonObject().get("package").getAsString())) {
                JsonObject view = object("Application", "id", new JsonPrimitive(id));
                view.add("latestVersion", application.getAsJsonObject().get("latestVersion"));
                view.add("minVersion", application.getAsJsonObject().get("minVersion"));
                // the stand-in holds no licence: the record has no active licence
                view.add("activeLicense", JsonNull.INSTANCE);
                return view;
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonObject matchingScenario(JsonObject context) throws GraphQL.Failure {
        String ubcode = StubServer.string(context, "ubcode");
        JsonObject bleam = server.find("bleams", "ubcode", ubcode);
        if (bleam == null) {
            throw new GraphQL.Failure("bleam-not-recognize-exception", "Bleam " + ubcode + " is not recognized");
        }
        JsonObject thing = server.find("things", "ubcode", ubcode);
        JsonObject scan = context.deepCopy();
        scan.addProperty("received", StubServer.iso(System.currentTimeMillis()));
        server.table("scans").add(scan);
        JsonObject scenario = null;
        for (JsonElement candidate : server.table("scenarios")) {
            JsonObject match = candidate.getAsJsonObject().getAsJsonObject("match");
            if (scenario == null && (!match.has("paired") || match.get("paired").getAsBoolean() == (thing != null))
                    && (!match.has("attributes") || thing != null && Filters.matches(thing.getAsJsonObject("attributes"), match.get("attributes")))
                    && Filters.matches(scan, match.get("scan"))) {
                scenario = candidate.getAsJsonObject();
            }
        }
        if (scenario == null) {
            throw new GraphQL.Failure("unspecified-exception", "No scenario for " + ubcode);
        }
        JsonObject parameters = object("ScenarioParameters", "bindings", thing == null ? new JsonObject() : thing.get("attributes"));
        parameters.add("coverTemplate", coverNode("cover-template", scenario.get("template").getAsString(), thing));
        parameters.add("coverDesign", coverNode("cover-design", scenario.get("design").getAsString(), null));
        JsonObject scenarioView = object("Scenario", "id", scenario.get("id"));
        scenarioView.add("name", scenario.get("name"));
        scenarioView.add("fallback", scenario.get("fallback"));
        scenarioView.add("parameters", parameters);
        JsonObject bleamView = object("Bleam", "id", bleam.get("id"));
        bleamView.add("externalId", bleam.get("externalId"));
        bleamView.add("ubcode", bleam.get("ubcode"));
        bleamView.add("image", object("Image", "href", new JsonPrimitive(server.store.link("bleam-model-asset", bleam.get("image").getAsString()))));
        JsonObject result = object("MatchingScenario", "coverSources", scenario.get("coverSources"));
        result.add("scenario", scenarioView);
        result.add("bleam", bleamView);
        if (thing != null) {
            JsonObject thingView = object("Thing", "id", thing.get("id"));
            thingView.add("name", thing.get("name"));
            thingView.add("workspaceId", thing.get("workspace"));
            thingView.add("image", thing.get("image"));
            JsonArray attributes = new JsonArray();
            for (Map.Entry<String, JsonElement> attribute : thing.getAsJsonObject("attributes").entrySet()) {
                attributes.add(attribute(attribute.getKey(), attribute.getValue()));
            }
            thingView.add("attributes", attributes);
            result.add("thing", thingView);
        } else {
            result.add("thing", JsonNull.INSTANCE);
        }
        return result;
    }

    /** The cover file, a template filled with the values of the scanned thing (if any). */
    private JsonObject coverNode(String bucket, String name, JsonObject thing) throws GraphQL.Failure {
        JsonObject resource = new JsonObject();
        resource.addProperty("bucket", bucket);
        resource.addProperty("name", name);
        resource.addProperty("thing", thing == null ? null : thing.get("id").getAsString());
        JsonObject node = server.store.describe(resource);
        if (node == null) {
            throw new GraphQL.Failure("unspecified-exception", "Missing cover file " + bucket + "/" + name);
        }
        return object("ResourceEdge", "node", node);
    }

    private JsonElement matchingAppMessage(JsonObject context, String language, boolean authenticated) {
        for (JsonElement candidate : server.table("appMessages")) {
            JsonObject message = candidate.getAsJsonObject();
            JsonObject match = message.getAsJsonObject("match");
            JsonElement custom = context.get("context");
            if (match.has("context") && !Filters.matches(custom != null && custom.isJsonObject() ? custom.getAsJsonObject() : new JsonObject(), match.get("context"))
                    || match.has("ubcode") && !match.get("ubcode").getAsString().equals(StubServer.string(context, "ubcode"))
                    || match.has("authenticated") && match.get("authenticated").getAsBoolean() != authenticated) {
                continue;
            }
            JsonObject content = message.getAsJsonObject("content");
            JsonObject contentView = object("MessageContent", "type", content.get("type"));
            JsonObject color = content.getAsJsonObject("color").deepCopy();
            color.addProperty("__typename", "Color");
            contentView.add("color", color);
            contentView.add("icon", JsonNull.INSTANCE);
            contentView.add("text", localized(content.getAsJsonObject("text"), language));
            contentView.add("action", localized(content.getAsJsonObject("action"), language));
            contentView.add("duration", content.get("duration"));
            JsonObject view = object("AppMessage", "id", message.get("id"));
            view.add("name", message.get("name"));
            view.add("content", contentView);
            return view;
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement localized(JsonObject texts, String language) {
        if (texts == null || texts.size() == 0) {
            return JsonNull.INSTANCE;
        }
        JsonElement text = texts.has(language) ? texts.get(language) : texts.has("en") ? texts.get("en") : texts.entrySet().iterator().next().getValue();
        return new JsonPrimitive(server.expand(text.getAsString()));
    }

    // ---- store

    private static String bucketName(String bucketId) {
        String bucket = bucketId == null ? "" : bucketId.substring(bucketId.indexOf('#') + 1);
        return bucket.startsWith("nx:bucket:") ? bucket.substring(bucket.lastIndexOf(':') + 1) : bucket;
    }

    private JsonObject resources(String bucketId, JsonElement query) {
        String bucket = bucketName(bucketId);
        JsonObject q = query != null && query.isJsonObject() ? query.getAsJsonObject() : new JsonObject();
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, JsonObject> described = new HashMap<>();
        for (JsonElement resource : server.table("resources")) {
            JsonObject record = resource.getAsJsonObject();
            JsonObject view = bucket.equals(record.get("bucket").getAsString()) && Filters.matches(record, q.get("filter"))
                    ? server.store.describe(record) : null;
            if (view != null) {
                found.add(record);
                described.put(record, view);
            }
        }
        if (q.has("sort") && q.get("sort").isJsonArray()) {
            Comparator<JsonObject> order = (a, b) -> 0;
            for (JsonElement sort : q.getAsJsonArray("sort")) {
                order = order.thenComparing(Filters.comparator(sort.getAsJsonObject()));
            }
            found.sort(order);
        }
        JsonObject page = new JsonObject();
        List<JsonObject> shown = Filters.page(found, q.get("page"), page);
        JsonArray views = new JsonArray();
        for (JsonObject record : shown) {
            views.add(described.get(record));
        }
        JsonObject result = object("ResourceConnection", "page", page);
        result.add("folders", new JsonArray());
        result.add("resources", views);
        return result;
    }

    private JsonObject deleteResources(JsonObject input) {
        String bucket = bucketName(StubServer.string(input, "bucketId"));
        int total = 0;
        JsonArray resources = server.table("resources");
        for (int i = resources.size() - 1; i >= 0; i--) {
            JsonObject record = resources.get(i).getAsJsonObject();
            if (bucket.equals(record.get("bucket").getAsString()) && Filters.matches(record, input.get("filter"))) {
                resources.remove(i);
                server.store.delete(bucket, record.get("name").getAsString());
                total++;
            }
        }
        return object("DeleteResourcesPayload", "total", new JsonPrimitive(total));
    }

    private JsonObject storeResource(JsonObject input, Map<String, byte[]> files) throws GraphQL.Failure {
        String part = StubServer.string(input, "partName");
        byte[] bytes = files.get(part);
        if (bytes == null) {
            throw new GraphQL.Failure("unspecified-exception", "No file part " + part);
        }
        String bucket = bucketName(StubServer.string(input, "bucketId"));
        String name = new String(files.get(part + "#filename"), StandardCharsets.UTF_8);
        JsonObject record = null;
        for (JsonElement resource : server.table("resources")) {
            JsonObject existing = resource.getAsJsonObject();
            if (bucket.equals(existing.get("bucket").getAsString()) && name.equals(existing.get("name").getAsString())) {
                record = existing;
            }
        }
        boolean overwrite = input.has("overwrite") && input.get("overwrite").getAsBoolean();
        if (record != null && !overwrite) {
            throw new GraphQL.Failure("resource-conflict-exception", "A resource named " + name + " already exists");
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("bucket", bucket);
            record.addProperty("name", name);
            record.add("metadata", new JsonObject());
            server.table("resources").add(record);
        }
        server.store.write(bucket, name, bytes);
        return object("StoreResourcePayload", "resource", server.store.describe(record));
    }

    // ---- installations

    private JsonObject registerInstallation(JsonObject input) {
        JsonObject installation = null;
        for (JsonElement candidate : server.table("installations")) {
            JsonObject existing = candidate.getAsJsonObject();
            if (existing.get("deviceId").equals(input.get("deviceId")) && existing.get("applicationId").equals(input.get("applicationId"))) {
                installation = existing;
            }
        }
        if (installation == null) {
            installation = new JsonObject();
            installation.addProperty("id", "nx:installation:pentair#" + UUID.randomUUID());
            installation.add("deviceId", input.get("deviceId"));
            installation.add("applicationId", input.get("applicationId"));
            server.table("installations").add(installation);
        }
        installation.add("tokenType", input.get("type"));
        installation.add("token", input.get("token"));
        return object("RegisterInstallationPayload", "installation", object("Installation", "id", installation.get("id")));
    }

    private JsonObject removeToken(JsonObject input) throws GraphQL.Failure {
        JsonObject installation = server.find("installations", "id", StubServer.string(input, "installationId"));
        if (installation == null) {
            throw new GraphQL.Failure("resource-conflict-exception", "No such installation");
        }
        installation.add("tokenType", JsonNull.INSTANCE);
        installation.add("token", JsonNull.INSTANCE);
        return object("RemoveTokenFromInstallationPayload", "installation", object("Installation", "id", installation.get("id")));
    }

    // ---- offline sync

    private JsonObject page(String table, JsonElement query, String typename) {
        JsonObject q = query != null && query.isJsonObject() ? query.getAsJsonObject() : new JsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement record : server.table(table)) {
            if (Filters.matches(record.getAsJsonObject(), q.get("filter"))) {
                found.add(record.getAsJsonObject());
            }
        }
        JsonObject page = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject record : Filters.page(found, q.get("page"), page)) {
            items.add(table.equals("things") ? thingView(record) : bleamView(record));
        }
        JsonObject result = object(typename, "page", page);
        result.add("items", items);
        return result;
    }

    private JsonObject thingView(JsonObject thing) {
        JsonObject view = object("Thing", "id", thing.get("id"));
        view.add("name", thing.get("name"));
        view.add("workspace", object("WorkspaceEdge", "nodeId", thing.get("workspace")));
        view.add("bleam", thing.get("ubcode").isJsonNull() ? JsonNull.INSTANCE : object("Bleam", "ubcode", thing.get("ubcode")));
        view.add("nameAttribute", attribute("name", thing.get("name")));
        JsonObject attributes = thing.getAsJsonObject("attributes");
        String uniqueKey = StubServer.string(thing, "uniqueIdKey");
        view.add("uniqueId", uniqueKey != null && attributes.has(uniqueKey) ? attribute(uniqueKey, attributes.get(uniqueKey)) : JsonNull.INSTANCE);
        view.add("image", thing.get("image").isJsonNull() ? JsonNull.INSTANCE : attribute("image", thing.get("image")));
        JsonArray metadata = new JsonArray();
        for (Map.Entry<String, JsonElement> attribute : attributes.entrySet()) {
            metadata.add(attribute(attribute.getKey(), attribute.getValue()));
        }
        view.add("metadata", object("Metadata", "attributes", metadata));
        view.add("labels", thing.get("labels"));
        for (String by : new String[]{"createdBy", "lastUpdatedBy", "lastPairedBy", "lastUnpairedBy"}) {
            view.add(by, thing.has(by) && !thing.get(by).isJsonNull() ? edge(thing.get(by)) : JsonNull.INSTANCE);
        }
        for (String date : new String[]{"creationDate", "lastUpdateDate", "lastPairDate", "lastUnpairDate"}) {
            view.add(date, thing.has(date) ? thing.get(date) : JsonNull.INSTANCE);
        }
        return view;
    }

    private JsonObject bleamView(JsonObject bleam) {
        JsonObject view = object("Bleam", "id", bleam.get("id"));
        view.add("ubcode", bleam.get("ubcode"));
        view.add("workspace", object("WorkspaceEdge", "nodeId", bleam.get("workspace")));
        return view;
    }

    private JsonObject formTemplateView(JsonObject template) {
        JsonObject view = object("FormTemplate", "id", template.get("id"));
        view.add("name", template.get("name"));
        view.add("title", i18n(template.getAsJsonObject("title")));
        view.add("workspace", object("WorkspaceEdge", "nodeId", template.get("workspace")));
        view.add("revision", template.get("revision"));
        view.add("labels", template.get("labels"));
        JsonArray components = new JsonArray();
        for (JsonElement element : template.getAsJsonArray("components")) {
            JsonObject component = element.getAsJsonObject().deepCopy();
            StringBuilder typename = new StringBuilder();
            for (String word : component.get("type").getAsString().toLowerCase(Locale.ROOT).split("_")) {
                typename.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            component.addProperty("__typename", typename.toString());
            component.add("label", i18n(component.getAsJsonObject("label")));
            component.addProperty("order", components.size());
            if (component.has("name")) {
                for (String flag : new String[]{"mandatory", "readOnly"}) {
                    if (!component.has(flag)) {
                        component.addProperty(flag, false);
                    }
                }
            }
            for (String list : new String[]{"options", "pickers"}) {
                if (component.has(list)) {
                    for (JsonElement option : component.getAsJsonArray(list)) {
                        option.getAsJsonObject().addProperty("__typename", list.equals("options") ? "SelectPickerOption" : "Picker");
                        option.getAsJsonObject().add("label", i18n(option.getAsJsonObject().getAsJsonObject("label")));
                    }
                }
            }
            components.add(component);
        }
        view.add("components", components);
        dated(view, server.seed.get("since"));
        return view;
    }

    private JsonElement pushThingEvent(JsonObject me, JsonObject event) throws GraphQL.Failure {
        if (server.find("events", "id", StubServer.string(event, "id")) != null) {
            return event;
        }
        String type = StubServer.string(event, "@type");
        JsonObject thing = server.find("things", "id", StubServer.string(event.getAsJsonObject("object"), "id"));
        if (thing == null) {
            throw new GraphQL.Failure("sync-conflict-exception", "The thing no longer exists");
        }
        String now = StubServer.iso(System.currentTimeMillis());
        if ("ThingPairedEvent".equals(type)) {
            String ubcode = StubServer.string(event, "with");
            JsonObject paired = server.find("things", "ubcode", ubcode);
            if (server.find("bleams", "ubcode", ubcode) == null) {
                throw new GraphQL.Failure("bleam-not-recognize-exception", "Bleam " + ubcode + " is not recognized");
            }
            if (paired != null && paired != thing || !thing.get("ubcode").isJsonNull()) {
                throw new GraphQL.Failure("sync-conflict-exception", "The thing or the bleam is already paired");
            }
            thing.addProperty("ubcode", ubcode);
            thing.add("lastPairedBy", me.get("id"));
            thing.addProperty("lastPairDate", now);
        } else if ("ThingUnpairedEvent".equals(type)) {
            if (thing.get("ubcode").isJsonNull()) {
                throw new GraphQL.Failure("sync-conflict-exception", "The thing is not paired");
            }
            thing.add("ubcode", JsonNull.INSTANCE);
            thing.add("lastUnpairedBy", me.get("id"));
            thing.addProperty("lastUnpairDate", now);
        } else {
            throw new GraphQL.Failure("unspecified-exception", "Unknown thing event " + type);
        }
        thing.add("lastUpdatedBy", me.get("id"));
        thing.addProperty("lastUpdateDate", now);
        server.table("events").add(event);
        return event;
    }

    private JsonElement pushFormEvent(JsonObject me, JsonObject event) throws GraphQL.Failure {
        if (server.find("events", "id", StubServer.string(event, "id")) != null) {
            return event;
        }
        JsonObject formData = event.getAsJsonObject("object");
        if (!"FormDataSubmittedEvent".equals(StubServer.string(event, "@type")) || formData == null) {
            throw new GraphQL.Failure("unspecified-exception", "Unknown form event");
        }
        if (server.find("formTemplates", "id", StubServer.string(formData, "formTemplateId")) == null) {
            throw new GraphQL.Failure("sync-conflict-exception", "The form template no longer exists");
        }
        JsonObject kept = formData.deepCopy();
        kept.add("submittedBy", me.get("id"));
        server.table("formData").add(kept);
        server.table("events").add(event);
        return event;
    }

    // ---- MEEM contacts

    private JsonObject contacts(JsonObject query) {
        JsonObject q = query == null ? new JsonObject() : query;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement contact : server.table("contacts")) {
            if (Filters.matches(contact.getAsJsonObject(), q.get("filter"))) {
                found.add(contact.getAsJsonObject());
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject contact : Filters.page(found, q.get("page"), new JsonObject())) {
            items.add(contactView(contact));
        }
        return object("ContactConnection", "items", items);
    }

    private JsonObject contactView(JsonObject contact) {
        JsonObject view = object("Contact", "id", contact.get("id"));
        view.add("externalId", contact.get("externalId"));
        view.add("registrationDate", contact.get("registrationDate"));
        return view;
    }

    // ---- shapes

    static JsonObject object(String typename, String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.addProperty("__typename", typename);
        object.add(key, value == null ? JsonNull.INSTANCE : value);
        return object;
    }

    static JsonArray list(JsonElement item) {
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    private static JsonObject edge(JsonElement nodeId) {
        return object("UserEdge", "nodeId", nodeId);
    }

    /** Made by the seed's administrator at the date. */
    private void dated(JsonObject view, JsonElement since) {
        view.add("createdBy", edge(server.seed.get("administrator")));
        view.add("lastUpdatedBy", edge(server.seed.get("administrator")));
        view.add("creationDate", since);
        view.add("lastUpdateDate", since);
    }

    private static JsonObject attribute(String key, JsonElement value) {
        JsonObject attribute = object("Attribute", "key", new JsonPrimitive(key));
        attribute.add("value", value);
        JsonObject i18n = object("I18NString", "language", JsonNull.INSTANCE);
        i18n.add("value", value);
        attribute.add("values", list(i18n));
        return attribute;
    }

    /** {"en": "..."} as the platform's [I18NString]. */
    private static JsonArray i18n(JsonObject texts) {
        JsonArray list = new JsonArray();
        if (texts != null) {
            for (Map.Entry<String, JsonElement> text : texts.entrySet()) {
                JsonObject i18n = object("I18NString", "language", new JsonPrimitive(text.getKey()));
                i18n.add("value", text.getValue());
                list.add(i18n);
            }
        }
        return list;
    }

    /** The platform's query rules: filters (AND/OR, field, field_in/_exists/_near), sort by metadata, pages. */
    static final class Filters {
        private static final List<String> OPERATORS = Arrays.asList("in", "exists", "near");

        static boolean matches(JsonObject record, JsonElement filter) {
            if (filter == null || !filter.isJsonObject()) {
                return true;
            }
            for (Map.Entry<String, JsonElement> entry : filter.getAsJsonObject().entrySet()) {
                String key = entry.getKey();
                JsonElement expected = entry.getValue();
                if (expected.isJsonNull()) {
                    continue;
                }
                if (key.equalsIgnoreCase("AND")) {
                    for (JsonElement part : expected.getAsJsonArray()) {
                        if (!matches(record, part)) {
                            return false;
                        }
                    }
                } else if (key.equalsIgnoreCase("OR")) {
                    boolean any = false;
                    for (JsonElement part : expected.getAsJsonArray()) {
                        any |= matches(record, part);
                    }
                    if (!any) {
                        return false;
                    }
                } else {
                    int cut = key.lastIndexOf('_');
                    String operator = cut > 0 && OPERATORS.contains(key.substring(cut + 1)) ? key.substring(cut + 1) : "";
                    if (!test(record, operator.isEmpty() ? key : key.substring(0, cut), operator, expected)) {
                        return false;
                    }
                }
            }
            return true;
        }

        private static boolean test(JsonObject record, String field, String operator, JsonElement expected) {
            JsonElement actual = record.get(field);
            if (field.equals("metadata")) {
                JsonObject metadata = record.has("metadata") ? record.getAsJsonObject("metadata") : new JsonObject();
                actual = metadata.get(expected.getAsJsonObject().get("key").getAsString());
                expected = expected.getAsJsonObject().get("value");
            }
            List<String> values = strings(actual);
            List<String> wanted = strings(expected);
            switch (operator) {
                case "":
                    return values.containsAll(wanted);
                case "in":
                    return values.stream().anyMatch(wanted::contains);
                case "exists":
                    return !values.isEmpty() == expected.getAsBoolean();
                default: {
                    // near
                    if (actual == null || !actual.isJsonObject()) {
                        return false;
                    }
                    JsonObject point = expected.getAsJsonObject();
                    double lat1 = Math.toRadians(actual.getAsJsonObject().get("lat").getAsDouble());
                    double lat2 = Math.toRadians(point.get("pointLat").getAsDouble());
                    double dLat = lat2 - lat1;
                    double dLng = Math.toRadians(point.get("pointLng").getAsDouble() - actual.getAsJsonObject().get("lng").getAsDouble());
                    double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
                    return 2 * 6371000 * Math.asin(Math.sqrt(a)) <= point.get("maxDistance").getAsDouble();
                }
            }
        }

        private static List<String> strings(JsonElement value) {
            List<String> strings = new ArrayList<>();
            if (value == null || value.isJsonNull()) {
                return strings;
            }
            for (JsonElement item : value.isJsonArray() ? value.getAsJsonArray() : list(value)) {
                if (!item.isJsonNull()) {
                    strings.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            }
            return strings;
        }

        private static String first(List<String> values) {
            return values.isEmpty() ? "" : values.get(0);
        }

        static Comparator<JsonObject> comparator(JsonObject sort) {
            String key = sort.getAsJsonObject("metadata").get("key").getAsString();
            Comparator<JsonObject> order = Comparator.comparing(record -> first(strings(record.has("metadata") ? record.getAsJsonObject("metadata").get(key) : null)));
            return "DESC".equals(StubServer.string(sort.getAsJsonObject("metadata"), "direction")) ? order.reversed() : order;
        }

        /** The page asked ({start: page index, count}) of the records; describes it in {@code out}. */
        static List<JsonObject> page(List<JsonObject> records, JsonElement page, JsonObject out) {
            int start = 0;
            int count = records.size();
            if (page != null && page.isJsonObject()) {
                JsonObject asked = page.getAsJsonObject();
                start = asked.has("start") && !asked.get("start").isJsonNull() ? asked.get("start").getAsInt() : 0;
                count = asked.has("count") && !asked.get("count").isJsonNull() ? asked.get("count").getAsInt() : 50;
            }
            int from = Math.min(records.size(), start * count);
            int to = Math.min(records.size(), from + count);
            out.addProperty("__typename", "Page");
            out.addProperty("start", start);
            out.addProperty("total", records.size());
            out.addProperty("totalPages", count == 0 ? 0 : (records.size() + count - 1) / count);
            out.addProperty("hasNext", to < records.size());
            return records.subList(from, to);
        }
    }
}
