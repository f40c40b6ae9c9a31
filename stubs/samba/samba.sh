#!/usr/bin/env bash
# Starts or stops a real Samba server (Debian's smbd) on 127.0.0.1 for the Network tab, with its own
# config and state under $SAMBA_DIR. SMB1 is allowed, since jcifs 1.3.17 speaks only that.
# User "media", password "media"; share "media" holds folder/, picture.png, document.pdf, clip.mp4.
# Usage: stubs/samba/samba.sh start [PORT]     (default 1445)
#        stubs/samba/samba.sh stop
set -eu
DIR=${SAMBA_DIR:-/tmp/medialauncher-samba}
PORT=${2:-1445}

stop() {
  for pid in "$DIR"/pid/*.pid; do
    [ -f "$pid" ] && kill "$(cat "$pid")" 2>/dev/null || true
  done
  rm -f "$DIR"/pid/*.pid
}

case "${1:-}" in
start)
  stop
  mkdir -p "$DIR"/share/folder "$DIR"/private "$DIR"/lock "$DIR"/state "$DIR"/cache "$DIR"/pid "$DIR"/ncalrpc
  # The share's files: a solid 64x64 PNG, a one-page PDF, and an MP4 whose movie header says 5 s.
  python3 - "$DIR/share" <<'PY'
import struct, sys, zlib
d = sys.argv[1]
def chunk(t, b): return struct.pack('>I', len(b)) + t + b + struct.pack('>I', zlib.crc32(t + b))
raw = b''.join(b'\0' + b'\x20\xa0\x60' * 64 for _ in range(64))
open(d + '/picture.png', 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 64, 64, 8, 2, 0, 0, 0))
                                     + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
open(d + '/document.pdf', 'wb').write(b'%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n'
    b'2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n'
    b'trailer<</Root 1 0 R>>\n%%EOF\n')
def box(t, b): return struct.pack('>I', len(b) + 8) + t + b
mvhd = box(b'mvhd', struct.pack('>IIIII', 0, 0, 0, 1000, 5000) + b'\0' * 80)
open(d + '/clip.mp4', 'wb').write(box(b'ftyp', b'isom\0\0\x02\0isomiso2mp41') + box(b'moov', mvhd) + box(b'mdat', bytes(range(256)) * 16))
open(d + '/folder/notes.txt', 'w').write('inside the folder\n')
PY
  chmod -R a+rwX "$DIR/share"
  cat > "$DIR/smb.conf" <<CONF
[global]
  server min protocol = NT1
  map to guest = Bad User
  interfaces = 127.0.0.1
  bind interfaces only = yes
  smb ports = $PORT
  disable netbios = yes
  passdb backend = tdbsam:$DIR/private/passdb.tdb
  private dir = $DIR/private
  lock directory = $DIR/lock
  state directory = $DIR/state
  cache directory = $DIR/cache
  pid directory = $DIR/pid
  ncalrpc dir = $DIR/ncalrpc
  log file = $DIR/log.%m
  load printers = no
  printcap name = /dev/null
  disable spoolss = yes
[media]
  path = $DIR/share
  read only = no
CONF
  id media >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin media
  printf 'media\nmedia\n' | smbpasswd -c "$DIR/smb.conf" -s -a media >/dev/null
  smbd -D -s "$DIR/smb.conf"
  for _ in $(seq 100); do
    (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null && { echo "samba on 127.0.0.1:$PORT"; exit 0; }
    sleep 0.1
  done
  echo "samba did not start; see $DIR/log.smbd" >&2
  exit 1
  ;;
stop) stop ;;
*) echo "usage: $0 start [PORT] | stop" >&2; exit 2 ;;
esac
