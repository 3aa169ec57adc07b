/*
 * Handles one resolver step chosen by kind, with payload read as the script's result, a failure
 * message or a script source URL. Kind 0 parses the result, may rewrite its JSON headers with
 * cookie headers, then extracts a play URL, header lines and a user agent and hands them to
 * playback, the web view loader or the error path. Kind 1 reports a script failure. Both kinds act
 * only while the job's request id still equals the activity's current id, and both end by
 * destroying the resolver's web views and clearing its session. Any other kind resolves a channel
 * URL and schedules loading it, falling back to scheduleLoadX5 with an error message.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import uk.garralio.mytv.legacy.activities.MainActivity;

/**
 * All three kinds share these fields, so payload only has a fixed meaning once kind is known.
 */
public final class JsSourceTask implements Runnable {
    /** A header map entry as a "Name: value" line. */
    private static final Function1<Map.Entry, String> HEADER_LINE = entry -> entry.getKey() + ": " + entry.getValue();
    /**
     * Zero selects result handling, one selects failure reporting, and every other value selects
     * the load path; the value is not range-checked.
     */
    public final int kind;
    public final ScriptResolver owner;
    public final String payload;

    /**
     * Nothing is validated here; null owner or payload only fails once run reaches
     * checkNotNullParameter.
     */
    public JsSourceTask(ScriptResolver scriptResolver, String payload, int kind) {
        this.kind = kind;
        this.owner = scriptResolver;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The outer catch lets checked exceptions such as a JSONException from put leave run
        // through sneakyThrow.
        try {
            Object parsedJson;
            JSONObject optLinkJson;
            String firstNonBlank;
            String text = this.payload;
            ScriptResolver scriptResolver = this.owner;
            switch (this.kind) {
                case 0:
                    Intrinsics.checkNotNullParameter(scriptResolver, "this$0");
                    Intrinsics.checkNotNullParameter(text, "$result");
                    ResolveJob resolveJob = scriptResolver.session;
                    // With no session there is nothing to report, but the web view teardown below
                    // still runs.
                    if (resolveJob != null) {
                        String jsResult = text;
                        try {
                            // A parse failure is stored as a Result.Failure rather than thrown, so
                            // a bare URL or other non-JSON result simply skips the cookie rewrite.
                            parsedJson = new JSONObject(StringUtils.trim(jsResult).toString());
                        } catch (Throwable error) {
                            parsedJson = kotlin.ResultKt.createFailure(error);
                        }
                        JSONObject jsonValueOrNull = (JSONObject) (parsedJson instanceof kotlin.Result.Failure ? null : parsedJson);
                        if (jsonValueOrNull != null) {
                            String rawUrl = jsonValueOrNull.optString("url", "");
                            Intrinsics.checkNotNullExpressionValue(rawUrl, "optString(...)");
                            String trimmedUrl = StringUtils.trim(rawUrl).toString();
                            // A blank "url" leaves text untouched, so no cookie headers are added
                            // for it.
                            if (!StringUtils.isBlank(trimmedUrl)) {
                                // The existing header lines are parsed first so buildCookieHeader
                                // can see them alongside the URL.
                                Map<String, String> headers = ScriptResolver.parseHeaderLines(jsonValueOrNull.optString("headers", ""));
                                Map<String, String> cookieHeaders = scriptResolver.buildCookieHeader(trimmedUrl, headers);
                                // Only a non-empty map replaces "headers"; the map is joined as
                                // "Name: value" lines with no length limit, e.g. {A=1, B=2}
                                // becomes "A: 1\nB: 2", and the object is re-serialized into text
                                // for the second parse below.
                                if (!cookieHeaders.isEmpty()) {
                                    jsonValueOrNull.put("headers", CollectionsKt.joinToString(cookieHeaders.entrySet(), "\n", "", "", -1, "...", HEADER_LINE));
                                    text = jsonValueOrNull.toString();
                                    Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                                }
                            }
                        }
                        MainActivity mainActivity = resolveJob.owner;
                        long currentRequestId = mainActivity.durationMs2;
                        long requestId = resolveJob.requestId;
                        // durationMs2 holds the activity's current request id; a mismatch means a
                        // newer request has replaced this job, so its cancellable is invalidated
                        // and nothing is played or shown.
                        if (requestId != currentRequestId) {
                            resolveJob.cancellable.invalidate();
                        } else {
                            // The activity's active session is cleared before any outcome is
                            // dispatched, so later calls do not treat this job as pending.
                            mainActivity.activeSession = null;
                            String defaultUserAgent = resolveJob.spec.userAgent;
                            if (requestId == currentRequestId) {
                                String trimmedResult = StringUtils.trim(text).toString();
                                StringUtils.logLong(500, trimmedResult);
                                try {
                                    // The possibly rewritten text is parsed again; failure leaves
                                    // optLinkJson null, which sends control to the raw-link check.
                                    optLinkJson = new JSONObject(trimmedResult);
                                } catch (Exception ignored) {
                                    optLinkJson = null;
                                }
                                String sourceSpecFromPayload = optLinkJson != null ? optLinkJson.optString("url", "") : null;
                                // A JavaScript null or undefined that was stringified into "url"
                                // counts as no URL, just like a blank value.
                                if (sourceSpecFromPayload != null && (sourceSpecFromPayload = StringUtils.trim(sourceSpecFromPayload).toString()) != null && (StringUtils.isBlank(sourceSpecFromPayload) || sourceSpecFromPayload.equalsIgnoreCase("null") || sourceSpecFromPayload.equalsIgnoreCase("undefined"))) {
                                    sourceSpecFromPayload = null;
                                }
                                String playUrl = true ^ (sourceSpecFromPayload == null || sourceSpecFromPayload.length() <= 0) ? sourceSpecFromPayload : null;
                                // A JSON "url" wins over the raw text; the raw text is only
                                // consulted when the JSON yields nothing.
                                if (playUrl == null) {
                                    // Without a JSON "url", the raw result is used only if it looks like a playable link
                                    if (!StringsKt.startsWith(trimmedResult, "http://", false) && !StringsKt.startsWith(trimmedResult, "https://", false) && !StringsKt.startsWith(trimmedResult, "rtmp://", false) && !StringsKt.startsWith(trimmedResult, "rtsp://", false) && !StringsKt.startsWith(trimmedResult, "webview://", false) && !StringsKt.startsWith(trimmedResult, "javascript://", false)) {
                                        playUrl = null;
                                    } else {
                                        playUrl = trimmedResult;
                                    }
                                }
                                Listener listener = resolveJob.listener;
                                // Any blank or missing link goes to the error branch at the end
                                // instead.
                                if (playUrl != null && !StringUtils.isBlank(playUrl)) {
                                    String resolvedUrl = playUrl;
                                    // The parsed spec supplies the final url, an optional user
                                    // agent and a kind whose ordinal picks the branch below.
                                    StreamSource parsedSource = MainActivity.parseSourceSpec(resolvedUrl);
                                    String payloadHeaders = optLinkJson != null ? optLinkJson.optString("headers", "") : null;
                                    LinkedHashMap headerMap = new LinkedHashMap();
                                    if (payloadHeaders != null) {
                                        // Header text is split on newlines, each line trimmed and
                                        // empty lines dropped before the name/value split.
                                        Iterable headerLines = StringsKt.split(payloadHeaders, new char[]{'\n'}, false, 0);
                                        Collection trimmedLines = new ArrayList();
                                        Iterator lineIterator = headerLines.iterator();
                                        while (lineIterator.hasNext()) {
                                            trimmedLines.add(StringUtils.trim((String) lineIterator.next()).toString());
                                        }
                                        Iterable<String> trimmedIterable = (Iterable) trimmedLines;
                                        Collection nonEmptyLines = new ArrayList();
                                        for (Object line : trimmedIterable) {
                                            if (((String) line).length() > 0) {
                                                nonEmptyLines.add(line);
                                            }
                                        }
                                        for (String headerLine : (Iterable<String>) nonEmptyLines) {
                                            int colonIndex = StringsKt.indexOf(headerLine, ':', 0, false);
                                            if (colonIndex > 0) {
                                                String rawName = headerLine.substring(0, colonIndex);
                                                Intrinsics.checkNotNullExpressionValue(rawName, "substring(...)");
                                                String name = StringUtils.trim(rawName).toString();
                                                String rawValue = headerLine.substring(colonIndex + 1);
                                                Intrinsics.checkNotNullExpressionValue(rawValue, "substring(...)");
                                                String value = StringUtils.trim(rawValue).toString();
                                                // Pairs with an empty name or value are dropped; a
                                                // repeated name overwrites the earlier value but
                                                // keeps its original position in the LinkedHashMap.
                                                if (name.length() > 0 && value.length() > 0) {
                                                    headerMap.put(name, value);
                                                }
                                            }
                                        }
                                    }
                                    // User agent priority is the spec's own user agent, then a
                                    // User-Agent header, then the job spec's default, else none.
                                    if (parsedSource.userAgent != null && !StringUtils.isBlank(parsedSource.userAgent)) {
                                        firstNonBlank = parsedSource.userAgent;
                                    } else {
                                        Object match;
                                        Set entries = headerMap.entrySet();
                                        Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
                                        Iterator entryIterator = entries.iterator();
                                        while (true) {
                                            if (entryIterator.hasNext()) {
                                                Object candidate = entryIterator.next();
                                                // The header name is matched ignoring case, and the
                                                // first matching entry in insertion order is used.
                                                if (StringsKt.equals((String) ((Map.Entry) candidate).getKey(), "User-Agent", true)) {
                                                    match = candidate;
                                                    break;
                                                }
                                            } else {
                                                match = null;
                                                break;
                                            }
                                        }
                                        Map.Entry userAgentEntry = (Map.Entry) match;
                                        String headerUserAgent = userAgentEntry != null ? (String) userAgentEntry.getValue() : null;
                                        if (headerUserAgent != null && !StringUtils.isBlank(headerUserAgent)) {
                                            Object secondMatch;
                                            // This second scan finds the same first
                                            // case-insensitive match, so firstNonBlank becomes
                                            // that header's value.
                                            Set secondEntries = headerMap.entrySet();
                                            Intrinsics.checkNotNullExpressionValue(secondEntries, "<get-entries>(...)");
                                            Iterator secondIterator = secondEntries.iterator();
                                            while (true) {
                                                if (!secondIterator.hasNext()) {
                                                    secondMatch = null;
                                                    break;
                                                }
                                                secondMatch = secondIterator.next();
                                                if (StringsKt.equals((String) ((Map.Entry) secondMatch).getKey(), "User-Agent", true)) {
                                                    break;
                                                }
                                            }
                                            Map.Entry secondEntry = (Map.Entry) secondMatch;
                                            firstNonBlank = secondEntry != null ? (String) secondEntry.getValue() : null;
                                        } else if (defaultUserAgent != null && !StringUtils.isBlank(defaultUserAgent)) {
                                            firstNonBlank = defaultUserAgent;
                                        } else {
                                            firstNonBlank = null;
                                        }
                                    }
                                    // When a user agent was chosen it is written under the exact
                                    // key "User-Agent" so the joined header text carries it.
                                    if (firstNonBlank != null && !StringUtils.isBlank(firstNonBlank)) {
                                        headerMap.put("User-Agent", firstNonBlank);
                                    }
                                    String headerText = CollectionsKt.joinToString(headerMap.entrySet(), "\n", "", "", -1, "...", HEADER_LINE);
                                    int ordinal = parsedSource.kind.ordinal();
                                    if (ordinal == 0) {
                                        // Direct playback gets the chosen user agent, the job's
                                        // referer, the full header text and the pending tag from
                                        // AppPreferences.
                                        mainActivity.playChannel(parsedSource.url, firstNonBlank, resolveJob.referer, headerText, AppPreferences.pendingTag);
                                    } else if (ordinal == 1) {
                                        // Pending message and source are reset before the web view
                                        // load; the web view gets the spec's user agent or the job
                                        // default, never the header value.
                                        mainActivity.currentUrl = parsedSource.url;
                                        AppPreferences.pendingMessage = "";
                                        AppPreferences.pendingSource = "";
                                        mainActivity.loadStreamInWebView(parsedSource.url, parsedSource.userAgent != null ? parsedSource.userAgent : defaultUserAgent);
                                    } else if (ordinal != 2) {
                                        throw new NoWhenBranchMatchedException();
                                    } else {
                                        mainActivity.hideLoadingLayout();
                                        // The message is the same either way; a listener, when
                                        // present, receives it instead of the activity's error
                                        // display.
                                        String message = (listener == null ? "JS源解析结果仍为 javascript://，暂不支持嵌套调用" : "JS源解析结果仍为 javascript://，暂不支持嵌套调用");
                                        if (listener == null) {
                                            mainActivity.showError(message);
                                        } else {
                                            listener.onError(message);
                                        }
                                    }
                                } else {
                                    // No usable link: the JSON "error" text is reported when it is
                                    // non-blank, otherwise a fixed message.
                                    mainActivity.hideLoadingLayout();
                                    if (optLinkJson != null) {
                                        String errorText = optLinkJson.optString("error", "");
                                        firstNonBlank = "JS源返回空地址";
                                        if (errorText != null && ((!StringUtils.isBlank(errorText) ? errorText : null) != null)) {
                                            firstNonBlank = errorText;
                                        }
                                    } else {
                                        firstNonBlank = "JS源返回空地址";
                                    }
                                    if (listener == null) {
                                        mainActivity.showError(firstNonBlank);
                                    } else {
                                        listener.onError(firstNonBlank);
                                    }
                                }
                            }
                        }
                    }
                    // Teardown runs after every kind 0 outcome, including a missing session and a
                    // stale request, so the resolver never keeps web views or a session past one
                    // result.
                    scriptResolver.destroyWebViews();
                    scriptResolver.session = null;
                    return;
                case 1:
                    Intrinsics.checkNotNullParameter(scriptResolver, "this$0");
                    Intrinsics.checkNotNullParameter(text, "$message");
                    // Failure reporting follows the same session and request-id rules as result
                    // handling.
                    ResolveJob resolveJob2 = scriptResolver.session;
                    if (resolveJob2 != null) {
                        MainActivity mainActivity2 = resolveJob2.owner;
                        // A stale job is only invalidated; its failure is not shown.
                        if (resolveJob2.requestId != mainActivity2.durationMs2) {
                            resolveJob2.cancellable.invalidate();
                        } else {
                            mainActivity2.activeSession = null;
                            mainActivity2.hideLoadingLayout();
                            // The fixed prefix is joined to the script's message, and the listener
                            // is preferred over the activity's error display.
                            String failureMessage = "JS源解析失败：".concat(text);
                            Listener listener2 = resolveJob2.listener;
                            if (listener2 != null) {
                                listener2.onError(failureMessage);
                            } else {
                                mainActivity2.showError(failureMessage);
                            }
                        }
                    }
                    // Teardown runs whether or not a session existed or the request was stale.
                    scriptResolver.destroyWebViews();
                    scriptResolver.session = null;
                    return;
                default:
                    Intrinsics.checkNotNullParameter(scriptResolver, "this$0");
                    Intrinsics.checkNotNullParameter(text, "$scriptSourceUrl");
                    // This default message is reported only when the exception carries no message
                    // of its own.
                    String errorMessage = "咪咕JS源解析失败";
                    try {
                        // A successful resolve schedules the load and returns, bypassing the
                        // fallback below.
                        scriptResolver.scheduleLoad(scriptResolver.resolveChannelUrl(text));
                        return;
                    } catch (IllegalStateException e) {
                        // The message replaces the default only when it is non-null; other
                        // Throwables are handled the same way below.
                        e.getMessage();
                        String message = e.getMessage();
                        if (message != null) {
                            errorMessage = message;
                        }
                    } catch (Throwable error) {
                        String message = error.getMessage();
                        if (message != null) {
                            errorMessage = message;
                        }
                    }
                    // Any failure in resolving or scheduling ends here, handing the error message
                    // to scheduleLoadX5.
                    scriptResolver.scheduleLoadX5(errorMessage);
                    return;
            }
        } catch (Throwable undeclared) {
            // Declaring a RuntimeException return lets this be written as a throw statement while
            // the original Throwable propagates unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generics are erased, this cast is not checked at runtime, so the original
        // Throwable is thrown as is, checked or not.
        throw (T) thrown;
    }
}
