#!/usr/bin/env python3
"""Stand-in for the station's servers, which can't be had here: the chat server and the DJ JSON host.

POST /aurora/php/intent_classifier.php answers {"reply": ...}, echoing the request's "message"
(for a request with "emailRequest", that object's JSON text), so that a user can drive every
reply rule of the chat by typing it. GET /app/json/dj_data.json answers with stubs/dj_data.json,
read again on every request. Usage: python3 stubs/standin_server.py PORT
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DJ_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "dj_data.json")


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != "/aurora/php/intent_classifier.php":
            return self.send_error(404)
        request = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        if "emailRequest" in request:
            reply = json.dumps(request["emailRequest"])
        else:
            reply = request.get("message", "")
        self.answer(json.dumps({"reply": reply}))

    def do_GET(self):
        if self.path != "/app/json/dj_data.json":
            return self.send_error(404)
        with open(DJ_FILE, encoding="utf-8") as f:
            self.answer(f.read())

    def answer(self, body):
        data = body.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
