// The game's side of the bridge to MainFragment.JsBridge (androidObj). Its state is saved as JSON,
// which the app hands back as a quoted string literal.
var state = { score: 0, unlocked: [] };
var paused = false;

function show() {
  var board = document.getElementById('board').getContext('2d');
  board.fillStyle = paused ? '#9e9e9e' : '#1565c0';
  board.fillRect(0, 0, 160, 120);
  board.fillStyle = '#fff';
  board.font = '32px sans-serif';
  board.fillText(String(state.score), 20, 70);
  document.getElementById('status').textContent =
    (paused ? 'Paused. ' : '') + 'Score ' + state.score + ', unlocked: ' + (state.unlocked.join(', ') || 'none');
  for (var i = 1; i <= 2; i++) {
    document.getElementById('elem' + i).className = state.unlocked.indexOf(i) >= 0 ? 'unlocked' : '';
  }
}

function play() {
  if (!paused) state.score++;
  show();
}

function androidToJS_StopGame() { paused = true; show(); }
function androidToJS_ResumeGame() { paused = false; show(); }
function androidToJS_GetSaveGameData() { androidObj.sendSaveGameData(JSON.stringify(state)); }
function androidToJS_LoadGameData(data) { state = JSON.parse(data); show(); }
function androidToJS_GetPreviewPicData() { return document.getElementById('board').toDataURL('image/png'); }

function a2j_playUnLockElemInterAdEnd(id) {
  if (state.unlocked.indexOf(id) < 0) state.unlocked.push(id);
  show();
}

show();
