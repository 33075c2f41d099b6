#!/usr/bin/env python3
"""Stand-in for the learning server the app talks to, which cannot be had here.

Plain HTTP on 127.0.0.1, Python 3 standard library only. The app reaches it through the JVM
system property alc.server (for example -Dalc.server=http://127.0.0.1:8089), so it receives the
paths the code writes: /app_v1/... (Retrofit's base URL), /SolarAlc_v1/common/... (the location
masters) and /files/... (the video and icon URLs it hands out itself). Every answer is computed
from the request and the data files in stubs/data; activations, demo learners, learning logs,
devices and uploads are kept in memory while it runs.

    python3 stubs/server.py 8089
"""
import json
import os
import sys
import tempfile
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
APP_ID = "14"


def load(name):
    with open(os.path.join(HERE, "data", name), encoding="utf-8") as f:
        return json.load(f)


LEARNERS = load("learners.json")
TOPICS = load("topics.json")
MASTERS = load("masters.json")
LATEST_VERSION = load("latest_version.json")

activated = set()          # (partnerCode, learnerCode) activated once
demo_learners = []
learning_logs = []
devices = []
uploads = []
upload_dir = tempfile.mkdtemp(prefix="alc-uploads-")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send(self, status, body, content_type="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(length)

    def json_body(self):
        return json.loads(self.body().decode("utf-8") or "null")

    def own_url(self, name):
        return "http://%s/files/%s" % (self.headers.get("Host"), name)

    def topic_rows(self):
        rows = []
        for row in TOPICS:
            row = dict(row)
            row["vsIconPath"] = self.own_url(row["vsIconPath"]) if row["vsIconPath"] else ""
            row["vsCDNUrlPath"] = self.own_url(row["vsCDNUrlPath"]) if row["vsCDNUrlPath"] else ""
            rows.append(row)
        return rows

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        path = url.path
        if path == "/app_v1/common/getSelfStudyTopicDetailsCommon":
            self.send(200, self.topic_rows() if query.get("appId") == [APP_ID] else [])
        elif path == "/app_v1/login/updateapp":
            if query.get("appName"):
                self.send(200, dict(LATEST_VERSION, systemDate=self.date_time_string()))
            else:
                self.send(400, {"error": "appName missing"})
        elif path == "/SolarAlc_v1/common/stateMaster":
            self.send(200, MASTERS["states"])
        elif path == "/SolarAlc_v1/common/districtMaster":
            self.send(200, MASTERS["districts"])
        elif path == "/SolarAlc_v1/common/talukaMaster":
            self.send(200, MASTERS["talukas"])
        elif path.startswith("/files/"):
            name = os.path.basename(path)
            file = os.path.join(HERE, "files", name)
            if not os.path.isfile(file):
                self.send(404, {"error": "no such file"})
                return
            with open(file, "rb") as f:
                kind = "video/mp4" if name.endswith(".mp4") else "image/png"
                self.send(200, f.read(), kind)
        else:
            self.send(404, {"error": "unknown path " + path})

    def do_POST(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        path = url.path
        if path == "/app_v1/common/saveSelfStudyLearnerCommon":
            self.activate(self.json_body())
        elif path == "/app_v1/common/saveSelfStudyDemoLearnerCommon":
            demo_learners.append(self.json_body())
            self.send(200, self.topic_rows())
        elif path == "/app_v1/common/saveSelfStudyLearningLogCommon":
            logs = self.json_body() or []
            learning_logs.extend(logs)
            self.send(200, len(logs))
        elif path == "/app_v1/common/SYNCLearnerProfileDetailsCommon":
            code = (query.get("learnerCode") or [""])[0]
            learner = next((l for l in LEARNERS if l["learnerCode"] == code), None)
            if learner is None:
                self.send(404, {"error": "learner not found"})
                return
            learner["fcmKey"] = (query.get("fcmKey") or [""])[0]
            self.send(200, learner)
        elif path == "/app_v1/common/registerDevice":
            device = self.json_body()
            devices.append(device)
            self.send(200, device)
        elif path == "/app_v1/cdnServer/upload/app/g10/PicnicImages":
            self.upload()
        else:
            self.send(404, {"error": "unknown path " + path})

    def activate(self, request):
        key = (request.get("partnerCode", ""), request.get("learnerCode", ""))
        learner = next((l for l in LEARNERS if (l["partnerCode"], l["learnerCode"]) == key), None)
        if learner is None:
            self.send(200, {"atHomeLearnerId": -1})
        elif key in activated:
            self.send(200, {"atHomeLearnerId": -2})
        else:
            activated.add(key)
            learner["fcmKey"] = request.get("fcmKey", "")
            self.send(200, learner)

    def upload(self):
        head = b"Content-Type: " + self.headers.get("Content-Type", "").encode() + b"\r\n\r\n"
        message = BytesParser(policy=HTTP).parsebytes(head + self.body())
        fields, file_name, data = {}, None, None
        for part in message.iter_parts() if message.is_multipart() else []:
            name = part.get_param("name", header="content-disposition")
            if name == "file" and part.get_filename():
                file_name, data = os.path.basename(part.get_filename()), part.get_payload(decode=True)
            else:
                fields[name] = part.get_payload(decode=True).decode("utf-8").strip()
        if file_name is None:
            self.send(400, {"error": "file missing"})
            return
        with open(os.path.join(upload_dir, file_name), "wb") as f:
            f.write(data)
        record = {"fileName": file_name, "size": len(data)}
        for field in ("year", "quarter", "employeeCode", "dayId"):
            record[field] = fields.get(field, "")
        uploads.append(record)
        self.send(200, record)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("stub server on http://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
