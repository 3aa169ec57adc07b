// Stand-in for the app's backend: a javascript:// source script served at /js/broken.js whose script fails.
throw new Error("频道已下线");
