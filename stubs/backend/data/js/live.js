// Stand-in for the app's backend: a javascript:// source script served at /js/live.js. It asks the page
// through the app's script bridge and gives the stream URL on this server as its value.
var playlist = "{base}/live/jsdemo/1.m3u8";
ScriptBridge.httpGet(playlist, "").indexOf("#EXTM3U") === 0 ? playlist : JSON.stringify({error: "播放列表不可用"});
