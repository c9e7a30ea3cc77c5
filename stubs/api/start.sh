#!/bin/sh
# Stand-in for the promos API server, which can't be had: json-server serves db.json under the API's paths.
cd "$(dirname "$0")" && exec npx -y json-server@0.17.4 --port "${1:-3000}" --routes routes.json db.json
