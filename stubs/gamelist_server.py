#!/usr/bin/env python3
# Stand-in for the game list server, which can't be had here. It builds XMQpackagePLAY.db (table
# XMQpackagePLAY, column packagename, one row per package name given) and serves it over HTTP on
# 127.0.0.1 at /game/XMQpackagePLAY.db until it is stopped.
# Usage: python3 stubs/gamelist_server.py PORT [PACKAGE ...]   (PORT 0 takes a free port)
# Once it listens it prints "listening on PORT" with the port it took.
import http.server
import os
import sqlite3
import sys
import tempfile

PATH = "/game/XMQpackagePLAY.db"


def build(names):
    folder = tempfile.mkdtemp()
    db_file = os.path.join(folder, "XMQpackagePLAY.db")
    db = sqlite3.connect(db_file)
    db.execute("CREATE TABLE XMQpackagePLAY (packagename TEXT)")
    db.executemany("INSERT INTO XMQpackagePLAY (packagename) VALUES (?)", [(n,) for n in names])
    db.commit()
    db.close()
    with open(db_file, "rb") as f:
        data = f.read()
    os.remove(db_file)
    os.rmdir(folder)
    return data


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path != PATH:
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header("Content-Type", "application/octet-stream")
        self.send_header("Content-Length", str(len(self.server.data)))
        self.end_headers()
        self.wfile.write(self.server.data)


def main():
    server = http.server.ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    server.data = build(sys.argv[2:])
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
