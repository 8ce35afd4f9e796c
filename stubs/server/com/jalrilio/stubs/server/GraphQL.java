/*
 * The constructor tokenizes and parses the whole document up front into operations and named
 * fragments. execute then binds variables and calls the resolver once for each included root
 * field. It trims each result through project and collect, which walk the selection tree and
 * expand fragments by __typename.
 */
package com.jalrilio.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the GraphQL engine of the platform's API: reads the document an operation sends (an operation with
 * variable defaults, fragments, fields with aliases, arguments and @include/@skip, inline fragments) and shapes
 * the answer by the document's selection sets and the objects' __typename, as a GraphQL server does. What a root
 * field returns comes from a {@link Resolver} (Platform); errors carry the platform's business type in
 * {@code extensions.type} ("...#bleam-not-recognize-exception").
 */
final class GraphQL {

    interface Resolver {
        /** The whole object a root field stands for; only what the selection asks is sent. */
        JsonElement resolve(String field, JsonObject args, JsonObject variables) throws Failure;
    }

    /** A GraphQL error of the platform: message plus extensions {type, executionId, datetime, ...}. */
    static final class Failure extends Exception {
        final JsonObject extensions = new JsonObject();

        Failure(String type, String message) {
            super(message);
            extensions.addProperty("type", "nx:error#" + type);
            extensions.addProperty("executionId", UUID.randomUUID().toString());
            extensions.addProperty("datetime", StubServer.iso(System.currentTimeMillis()));
        }

        Failure with(String key, Object value) {
            if (value instanceof Number) {
                extensions.addProperty(key, (Number) value);
            } else {
                extensions.addProperty(key, String.valueOf(value));
            }
            return this;
        }

        JsonObject toJson() {
            JsonObject error = new JsonObject();
            error.addProperty("message", getMessage());
            error.add("extensions", extensions);
            return error;
        }
    }

    static final class Selection {
        String alias;
        String name;
        /** Null for fields; the type condition of inline fragments and fragment definitions. */
        String on;
        boolean spread;
        boolean fragment;
        final Map<String, Object> args = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> directives = new LinkedHashMap<>();
        List<Selection> selections;
    }

    static final class Operation {
        String kind;
        final Map<String, Object> defaults = new LinkedHashMap<>();
        List<Selection> selections;
    }

    /** A variable reference in an argument value. */
    private static final class Variable {
        final String name;

        Variable(String name) {
            this.name = name;
        }
    }

    final List<Operation> operations = new ArrayList<>();
    final Map<String, Selection> fragments = new LinkedHashMap<>();
    /** Abstract type name to the concrete type names that match it in fragments. */
    private final JsonObject interfaces;

    private final String src;
    private int pos;
    private String token;
    private char kind;

    GraphQL(String document, JsonObject interfaces) {
        this.src = document;
        this.interfaces = interfaces;
        next();
        while (kind != 'e') {
            if (is("fragment")) {
                next();
                Selection fragment = new Selection();
                fragment.name = name();
                expect("on");
                fragment.on = name();
                fragment.selections = selections();
                fragments.put(fragment.name, fragment);
            } else {
                Operation operation = new Operation();
                // The operation type is read as a name, so a document that opens with a bare
                // selection set fails here with an exception; GraphQL accepts that query
                // shorthand.
                operation.kind = name();
                if (kind == 'n') {
                    name();
                }
                if (is("(")) {
                    next();
                    while (!is(")")) {
                        expect("$");
                        String variable = name();
                        expect(":");
                        // The declared variable type is parsed and dropped, so variables are
                        // neither type-checked nor coerced, and a missing non-null variable
                        // becomes null; GraphQL rejects such requests.
                        type();
                        if (is("=")) {
                            next();
                            operation.defaults.put(variable, value());
                        }
                    }
                    next();
                }
                operation.selections = selections();
                operations.add(operation);
            }
        }
    }

    /** Runs the operation: {"data": ...} or, when a root field fails, {"data": null, "errors": [...]}. */
    JsonObject execute(JsonObject variables, Resolver resolver) {
        // Only the first operation ever runs and no operationName is read; a GraphQL server picks
        // the operation by operationName and refuses several unnamed ones.
        Operation operation = operations.get(0);
        JsonObject vars = new JsonObject();
        for (Map.Entry<String, Object> entry : operation.defaults.entrySet()) {
            vars.add(entry.getKey(), resolve(entry.getValue(), new JsonObject()));
        }
        if (variables != null) {
            for (Map.Entry<String, JsonElement> entry : variables.entrySet()) {
                vars.add(entry.getKey(), entry.getValue());
            }
        }
        JsonObject data = new JsonObject();
        JsonArray errors = new JsonArray();
        for (Selection field : operation.selections) {
            if (!included(field, vars)) {
                continue;
            }
            String key = field.alias != null ? field.alias : field.name;
            if (field.name.equals("__typename")) {
                data.addProperty(key, operation.kind.equals("mutation") ? "Mutation" : "Query");
                continue;
            }
            JsonObject args = new JsonObject();
            for (Map.Entry<String, Object> arg : field.args.entrySet()) {
                args.add(arg.getKey(), resolve(arg.getValue(), vars));
            }
            try {
                data.add(key, project(resolver.resolve(field.name, args, vars), field.selections, vars));
            } catch (Failure failure) {
                JsonObject error = failure.toJson();
                JsonArray path = new JsonArray();
                path.add(key);
                error.add("path", path);
                errors.add(error);
            }
        }
        JsonObject response = new JsonObject();
        // One failed root field nulls the whole data object; under the GraphQL spec a failing
        // nullable field gives null for itself alone and the other fields keep their values.
        if (errors.size() > 0) {
            response.add("data", JsonNull.INSTANCE);
            response.add("errors", errors);
        } else {
            response.add("data", data);
        }
        return response;
    }

    /** The value as the selection set asks it: selected fields only, under their aliases. */
    JsonElement project(JsonElement value, List<Selection> selections, JsonObject vars) {
        if (value == null || value.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (selections == null) {
            return value;
        }
        if (value.isJsonArray()) {
            JsonArray list = new JsonArray();
            for (JsonElement item : value.getAsJsonArray()) {
                list.add(project(item, selections, vars));
            }
            return list;
        }
        JsonObject out = new JsonObject();
        collect(value.getAsJsonObject(), selections, vars, out);
        return out;
    }

    private void collect(JsonObject object, List<Selection> selections, JsonObject vars, JsonObject out) {
        for (Selection selection : selections) {
            if (!included(selection, vars)) {
                continue;
            }
            if (selection.spread) {
                // A spread of an undefined fragment is skipped silently; GraphQL validation
                // rejects the document.
                Selection fragment = fragments.get(selection.name);
                if (fragment != null && matches(fragment.on, object)) {
                    collect(object, fragment.selections, vars, out);
                }
            } else if (selection.fragment) {
                if (matches(selection.on, object)) {
                    collect(object, selection.selections, vars, out);
                }
            } else {
                String key = selection.alias != null ? selection.alias : selection.name;
                // Nothing is checked against a schema, unlike a GraphQL server. A field the object
                // lacks comes back null, an object field with no selection set is returned whole,
                // and arguments of nested fields are ignored.
                out.add(key, project(object.get(selection.name), selection.selections, vars));
            }
        }
    }

    private boolean matches(String type, JsonObject object) {
        JsonElement typename = object.get("__typename");
        if (typename == null || type.equals(typename.getAsString())) {
            return true;
        }
        JsonArray concrete = interfaces.getAsJsonArray(type);
        return concrete != null && concrete.contains(typename);
    }

    private static boolean included(Selection selection, JsonObject vars) {
        // Only @include and @skip take effect, and other directives are ignored; a GraphQL server
        // rejects directives its schema does not define.
        Map<String, Object> include = selection.directives.get("include");
        Map<String, Object> skip = selection.directives.get("skip");
        return (include == null || truth(resolve(include.get("if"), vars)))
                && (skip == null || !truth(resolve(skip.get("if"), vars)));
    }

    private static boolean truth(JsonElement value) {
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    static JsonElement resolve(Object value, JsonObject vars) {
        if (value instanceof Variable) {
            JsonElement bound = vars.get(((Variable) value).name);
            return bound == null ? JsonNull.INSTANCE : bound;
        }
        if (value instanceof List) {
            JsonArray list = new JsonArray();
            for (Object item : (List<Object>) value) {
                list.add(resolve(item, vars));
            }
            return list;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                JsonElement resolved = resolve(entry.getValue(), vars);
                if (!(entry.getValue() instanceof Variable) || !resolved.isJsonNull()) {
                    object.add(entry.getKey(), resolved);
                }
            }
            return object;
        }
        return value == null ? JsonNull.INSTANCE : (JsonElement) value;
    }

    // ---- parsing

    private List<Selection> selections() {
        expect("{");
        List<Selection> selections = new ArrayList<>();
        while (!is("}")) {
            Selection selection = new Selection();
            if (is("...")) {
                next();
                if (is("on")) {
                    next();
                    selection.fragment = true;
                    selection.on = name();
                    selection.selections = selections();
                } else {
                    selection.spread = true;
                    selection.name = name();
                }
            } else {
                selection.name = name();
                if (is(":")) {
                    next();
                    selection.alias = selection.name;
                    selection.name = name();
                }
                if (is("(")) {
                    arguments(selection.args);
                }
                directives(selection);
                if (is("{")) {
                    selection.selections = selections();
                }
            }
            selections.add(selection);
        }
        next();
        return selections;
    }

    private void arguments(Map<String, Object> into) {
        expect("(");
        while (!is(")")) {
            String name = name();
            expect(":");
            into.put(name, value());
        }
        next();
    }

    private void directives(Selection selection) {
        while (is("@")) {
            next();
            Map<String, Object> args = new LinkedHashMap<>();
            String name = name();
            if (is("(")) {
                arguments(args);
            }
            selection.directives.put(name, args);
        }
    }

    private void type() {
        if (is("[")) {
            next();
            type();
            expect("]");
        } else {
            name();
        }
        if (is("!")) {
            next();
        }
    }

    private Object value() {
        if (is("$")) {
            next();
            return new Variable(name());
        }
        if (is("[")) {
            next();
            List<Object> list = new ArrayList<>();
            while (!is("]")) {
                list.add(value());
            }
            next();
            return list;
        }
        if (is("{")) {
            next();
            Map<String, Object> object = new LinkedHashMap<>();
            while (!is("}")) {
                String name = name();
                expect(":");
                object.put(name, value());
            }
            next();
            return object;
        }
        String text = token;
        char was = kind;
        next();
        if (was == 's') {
            return new JsonPrimitive(text);
        }
        if (was == 'd') {
            return new JsonPrimitive(new BigDecimal(text));
        }
        if (text.equals("true") || text.equals("false")) {
            return new JsonPrimitive(Boolean.parseBoolean(text));
        }
        return text.equals("null") ? JsonNull.INSTANCE : new JsonPrimitive(text);
    }

    private boolean is(String text) {
        return kind != 's' && token.equals(text);
    }

    private void expect(String text) {
        if (!is(text)) {
            throw new IllegalArgumentException("expected " + text + " at " + pos + " but found " + token);
        }
        next();
    }

    private String name() {
        if (kind != 'n') {
            throw new IllegalArgumentException("expected a name at " + pos + " but found " + token);
        }
        String name = token;
        next();
        return name;
    }

    private void next() {
        while (pos < src.length()) {
            char c = src.charAt(pos);
            if (c == '#') {
                while (pos < src.length() && src.charAt(pos) != '\n') {
                    pos++;
                }
            } else if (c == ',' || c == '\ufeff' || Character.isWhitespace(c)) {
                pos++;
            } else {
                break;
            }
        }
        if (pos >= src.length()) {
            kind = 'e';
            token = "";
            return;
        }
        char c = src.charAt(pos);
        int start = pos;
        if (src.startsWith("...", pos)) {
            pos += 3;
            kind = 'p';
        } else if (Character.isLetter(c) || c == '_') {
            while (pos < src.length() && (Character.isLetterOrDigit(src.charAt(pos)) || src.charAt(pos) == '_')) {
                pos++;
            }
            kind = 'n';
        } else if (c == '-' || Character.isDigit(c)) {
            pos++;
            while (pos < src.length() && "0123456789.eE+-".indexOf(src.charAt(pos)) >= 0) {
                pos++;
            }
            kind = 'd';
        } else if (c == '"') {
            int end = src.indexOf('"', pos + 1);
            token = src.substring(pos + 1, end);
            pos = end + 1;
            kind = 's';
            return;
        } else {
            pos++;
            kind = 'p';
        }
        token = src.substring(start, pos);
    }
}
